package com.app.tradewheel.Models.ChatModels;

/**
 * One chat message; id is the sender's user id. A body of "image" or "Document" means attachment
 * holds the file.
 */
public class Messages {
    private int id;
    private String body;
    private String created_at;
    private String attachment;

    public Messages() {
    }

    public Messages(int id, String body, String created_at, String attachment) {
        this.id = id;
        this.body = body;
        this.created_at = created_at;
        this.attachment = attachment;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setBody(String body) {
        this.body = body;
    }
    public String getBody() {
        return body;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
    public String getCreated_at() {
        return created_at;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }
    public String getAttachment() {
        return attachment;
    }
}
