package com.app.tradewheel.Models.PremiumPackagesModels;

import com.app.tradewheel.Models.BaseModel;

/**
 * Reply of the endpoint; data stays null when the reply carries none.
 */
public class RootPremiumPack extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }
}
