/*
 * One key and value pair describing a product, both as text.
 */
package com.app.tradewheel.Models.ProductDetailsModels;

public class Attributes {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
