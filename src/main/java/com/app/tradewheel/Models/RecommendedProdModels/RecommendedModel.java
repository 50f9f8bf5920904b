package com.app.tradewheel.Models.RecommendedProdModels;

public class RecommendedModel {
    private String name;
    private String unitType;
    private String minPrice;
    private String maxPrice;
    private String img_url;

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }
    public String getUnitType() {
        return unitType;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }
    public String getMinPrice() {
        return minPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }
    public String getMaxPrice() {
        return maxPrice;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
    public String getImg_url() {
        return img_url;
    }
}
