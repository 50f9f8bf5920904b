package com.app.tradewheel.Models.MyProductsListModels;

/**
 * status is text as sent, e.g. a display state.
 */
public class Products {
    private int id;
    private String name;
    private String status;
    private String thumbnail_img;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getThumbnail_img() {
        return thumbnail_img;
    }
}
