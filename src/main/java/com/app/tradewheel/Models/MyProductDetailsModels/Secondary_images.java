package com.app.tradewheel.Models.MyProductDetailsModels;

public class Secondary_images {
    private int id;
    private String image;

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setImage(String image) {
        this.image = image;
    }
    public String getImage() {
        return image;
    }
}
