/*
 * One browsing-history entry of the home data: its product id, name and image URL, read through
 * getters.
 */
package com.app.tradewheel.Models.HomeDataModels;

public class Browsing_history {
    private int product_id;
    private String name;
    private String img_url;

    public int getProduct_id() {
        return product_id;
    }

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }
}
