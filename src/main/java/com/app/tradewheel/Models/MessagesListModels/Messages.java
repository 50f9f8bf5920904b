/*
 * Carries one entry of a message list: ids, sender name, subject, a date kept as text and the
 * message body, each set and read through plain accessors.
 */
package com.app.tradewheel.Models.MessagesListModels;

public class Messages {
    /**
     * This is an int with no meaning enforced here, and like msg_id it reads as 0 until set.
     */
    private int last_read;
    private int msg_id;
    private String name;
    private String subject;
    /**
     * The date stays an unparsed string, and this class neither parses nor checks it.
     */
    private String dated;
    private String message;

    public int getLast_read() {
        return last_read;
    }

    public void setLast_read(int last_read) {
        this.last_read = last_read;
    }

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public int getMsg_id() {
        return msg_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }

    public void setDated(String dated) {
        this.dated = dated;
    }

    public String getDated() {
        return dated;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
