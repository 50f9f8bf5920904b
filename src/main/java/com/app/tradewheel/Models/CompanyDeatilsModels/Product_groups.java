/*
 * Id and name of a product group; the two-argument constructor builds one in code, while the empty
 * one leaves zero and null.
 */
package com.app.tradewheel.Models.CompanyDeatilsModels;

public class Product_groups {
    private int id;
    private String name;

    public Product_groups() {
    }

    public Product_groups(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
