package com.app.tradewheel.Models.HomeDataModels;

/**
 * category is the id of the sub category the banner opens.
 */
public class Banners {
    private String image;
    private String gradient;
    private int category;
    private String category_name;

    public String getImage() {
        return image;
    }

    public String getGradient() {
        return gradient;
    }

    public int getCategory() {
        return category;
    }

    public String getCategory_name() {
        return category_name;
    }
}
