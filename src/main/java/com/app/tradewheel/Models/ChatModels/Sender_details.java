/*
 * Name, email and phone number held in ChatModels Data as sender_details; read-only through
 * getters.
 */
package com.app.tradewheel.Models.ChatModels;

public class Sender_details {
    private String name;
    private String email;
    private String phone_number;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone_number() {
        return phone_number;
    }
}
