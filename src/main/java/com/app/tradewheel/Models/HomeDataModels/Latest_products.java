package com.app.tradewheel.Models.HomeDataModels;

public class Latest_products {
    private int product_id;
    private String name;
    private String img_url;
    private String moq;
    private String price;

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }
    public int getProduct_id() {
        return product_id;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
    public String getImg_url() {
        return img_url;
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
