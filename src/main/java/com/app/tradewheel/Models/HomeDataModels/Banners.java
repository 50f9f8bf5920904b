package com.app.tradewheel.Models.HomeDataModels;

/**
 * category is the id of the sub category the banner opens.
 */
public class Banners {
    private String image;
    private String gradient;
    private int category;
    private String category_name;

    public void setImage(String image) {
        this.image = image;
    }
    public String getImage() {
        return image;
    }

    public void setGradient(String gradient) {
        this.gradient = gradient;
    }
    public String getGradient() {
        return gradient;
    }

    public void setCategory(int category) {
        this.category = category;
    }
    public int getCategory() {
        return category;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
    public String getCategory_name() {
        return category_name;
    }
}
