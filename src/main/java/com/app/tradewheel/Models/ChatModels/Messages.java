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

    public int getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getAttachment() {
        return attachment;
    }
}
