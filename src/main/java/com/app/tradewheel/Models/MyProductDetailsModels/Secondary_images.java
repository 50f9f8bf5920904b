/*
 * Extra product image with its id and image, both read-only.
 */
package com.app.tradewheel.Models.MyProductDetailsModels;

public class Secondary_images {
    private int id;
    private String image;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
