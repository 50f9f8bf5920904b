/*
 * Holds one image reference as text; getImage reads null until the field is filled.
 */
package com.app.tradewheel.Models.ProductDetailsModels;

public class Resized_img_urls {
    private String image;

    public String getImage() {
        return image;
    }
}
