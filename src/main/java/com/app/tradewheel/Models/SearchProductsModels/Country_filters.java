package com.app.tradewheel.Models.SearchProductsModels;

/**
 * checkItem is the screen's own selection mark, not sent by the server; it reads false until set.
 */
public class Country_filters {
    private int cid;
    private String name;
    private String flag_url;
    private boolean checkItem;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getFlag_url() {
        return flag_url;
    }

    public void setCheckItem(boolean checkItem) {
        this.checkItem = checkItem;
    }
    public boolean isCheckItem() {
        return checkItem;
    }
}
