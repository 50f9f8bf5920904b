package com.app.tradewheel.Models.LoginModels;

import com.app.tradewheel.Models.BaseModel;

/**
 * Reply of the endpoint; data stays null when the reply carries none.
 */
public class RootLogin extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }
}
