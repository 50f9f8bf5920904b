package com.app.tradewheel.Models.MessagesListModels;

import com.app.tradewheel.Models.BaseModel;

/**
 * Reply of the endpoint; data stays null when the reply carries none.
 */
public class RootMessagesList extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }
}
