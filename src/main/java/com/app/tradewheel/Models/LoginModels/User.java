/*
 * Carries a user's id, name, token, email, phone number and type. Only token has a setter, so it
 * alone can change after the object is built.
 */
package com.app.tradewheel.Models.LoginModels;

/**
 * Logged-in user; a null token means a guest.
 */
public class User {
    private int id;
    private String name;
    private String token;
    private String email;
    private String phone_number;
    private String type;

    public User() {
    }

    /**
     * Arguments come in the order name, token, id, then email, phone number and type, which
     * differs from the field order.
     */
    public User(String name, String token, int id, String email, String phone_number, String type) {
        this.name = name;
        this.token = token;
        this.id = id;
        this.email = email;
        this.phone_number = phone_number;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setToken(String token) {
        this.token = token;
    }
    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getType() {
        return type;
    }
}
