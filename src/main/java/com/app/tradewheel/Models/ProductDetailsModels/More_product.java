package com.app.tradewheel.Models.ProductDetailsModels;

public class More_product {
    private int id;
    private String name;
    private String thumbnail_img;
    private String moq;
    private String price;

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public void setThumbnail_img(String thumbnail_img) {
        this.thumbnail_img = thumbnail_img;
    }
    public String getThumbnail_img() {
        return thumbnail_img;
    }

    public void setMoq(String moq) {
        this.moq = moq;
    }
    public String getMoq() {
        return moq;
    }

    public void setPrice(String price) {
        this.price = price;
    }
    public String getPrice() {
        return price;
    }
}
