package com.app.tradewheel.Models.All_IndustryModels;

import com.app.tradewheel.Models.BaseModel;

/**
 * Reply of the endpoint; data stays null when the reply carries none.
 */
public class RooAll_Industries extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }
}
