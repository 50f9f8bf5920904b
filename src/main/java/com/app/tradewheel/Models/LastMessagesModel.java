/*
 * Pairs a message text with a name; the two-argument constructor sets both, and the empty one
 * leaves both null.
 */
package com.app.tradewheel.Models;

public class LastMessagesModel {
    private String message;
    private String name;

    public LastMessagesModel() {
    }

    public LastMessagesModel(String message, String name) {
        this.message = message;
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }
}
