/*
 * Payload of RootChat: the message list, the sender details, an FCM token and an inquiry id, each
 * null when the reply lacks it.
 */
package com.app.tradewheel.Models.ChatModels;

import java.util.List;

public class Data {
    private List<Messages> messages;
    private Sender_details sender_details;
    private String fcm_token;
    private String inquiry_id;

    public List<Messages> getMessages() {
        return messages;
    }

    public Sender_details getSender_details() {
        return sender_details;
    }

    public String getFcm_token() {
        return fcm_token;
    }

    public String getInquiry_id() {
        return inquiry_id;
    }
}
