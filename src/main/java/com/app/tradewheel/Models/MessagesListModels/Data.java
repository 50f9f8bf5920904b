/*
 * Payload of RootMessagesList; its messages feed MessagesListActivity's conversation list.
 */
package com.app.tradewheel.Models.MessagesListModels;

import java.util.List;

public class Data {
    private List<Messages> messages;

    public List<Messages> getMessages() {
        return messages;
    }
}
