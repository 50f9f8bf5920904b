/*
 * One industry filter choice: a numeric id and its display name.
 */
package com.app.tradewheel.Models.SearchProductsModels;

public class Industry_filters {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
