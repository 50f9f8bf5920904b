package com.app.tradewheel.Models.ChatModels;

import java.util.List;

public class Data {
    private List<Messages> messages;
    private Sender_details sender_details;
    private String fcm_token;
    private String inquiry_id;

    public void setMessages(List<Messages> messages) {
        this.messages = messages;
    }
    public List<Messages> getMessages() {
        return messages;
    }

    public void setSender_details(Sender_details sender_details) {
        this.sender_details = sender_details;
    }
    public Sender_details getSender_details() {
        return sender_details;
    }

    public void setFcm_token(String fcm_token) {
        this.fcm_token = fcm_token;
    }
    public String getFcm_token() {
        return fcm_token;
    }

    public void setInquiry_id(String inquiry_id) {
        this.inquiry_id = inquiry_id;
    }
    public String getInquiry_id() {
        return inquiry_id;
    }
}
