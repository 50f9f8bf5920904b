package com.app.tradewheel.Models.LoginModels;

/**
 * token is sent next to user; user is null when the reply has none.
 */
public class Data {
    private String token;
    private User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }
}
