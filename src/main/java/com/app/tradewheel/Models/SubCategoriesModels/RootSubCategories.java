package com.app.tradewheel.Models.SubCategoriesModels;

import com.app.tradewheel.Models.BaseModel;

/**
 * Reply of the endpoint; data stays null when the reply carries none.
 */
public class RootSubCategories extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }
}
