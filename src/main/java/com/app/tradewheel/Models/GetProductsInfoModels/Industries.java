/*
 * Id and name of one industry, readable through getters only.
 */
package com.app.tradewheel.Models.GetProductsInfoModels;

public class Industries {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
