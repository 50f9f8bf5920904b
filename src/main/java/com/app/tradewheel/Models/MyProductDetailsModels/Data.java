/*
 * Bundles one product's details with its secondary images and a video string, all reached through
 * getters and setters.
 */
package com.app.tradewheel.Models.MyProductDetailsModels;

import java.util.ArrayList;

public class Data {
    private Product product;
    private ArrayList<Secondary_images> secondary_images;
    /**
     * This field is package-private, unlike the other fields, so classes in this package can read
     * or write it without the accessors.
     */
    String video;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public Product getProduct() {
        return product;
    }

    public void setSecondary_images(ArrayList<Secondary_images> secondary_images) {
        this.secondary_images = secondary_images;
    }

    public ArrayList<Secondary_images> getSecondary_images() {
        return secondary_images;
    }


}
