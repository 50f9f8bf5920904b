/*
 * One product entry with id, name, thumbnail image, moq and price, all read-only. moq and price
 * are text, and any field that is never filled reads 0 or null.
 */
package com.app.tradewheel.Models.ProductDetailsModels;

public class More_product {
    private int id;
    private String name;
    private String thumbnail_img;
    private String moq;
    private String price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail_img() {
        return thumbnail_img;
    }

    public String getMoq() {
        return moq;
    }

    public String getPrice() {
        return price;
    }
}
