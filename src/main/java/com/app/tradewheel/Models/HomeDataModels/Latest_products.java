/*
 * One product of the home data: a numeric product_id, name and image URL; moq and price are kept
 * as strings, so their format is whatever the reply sent.
 */
package com.app.tradewheel.Models.HomeDataModels;

public class Latest_products {
    private int product_id;
    private String name;
    private String img_url;
    private String moq;
    private String price;

    public int getProduct_id() {
        return product_id;
    }

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getMoq() {
        return moq;
    }

    public String getPrice() {
        return price;
    }
}
