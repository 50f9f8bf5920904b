package com.app.tradewheel.Models.ProductDetailsModels;

public class Attributes {
    private String key;
    private String value;

    public void setKey(String key) {
        this.key = key;
    }
    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }
    public String getValue() {
        return value;
    }
}
