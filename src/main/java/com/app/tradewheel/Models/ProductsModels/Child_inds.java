/*
 * Pairs a numeric id with a display name; neither field has a setter here.
 */
package com.app.tradewheel.Models.ProductsModels;

public class Child_inds {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
