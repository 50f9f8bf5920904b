/*
 * Sub category entry with id, name and image; Banners.getCategory refers to such an id.
 */
package com.app.tradewheel.Models.HomeDataModels;

public class Sub_cat {
    private int id;
    private String name;
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
