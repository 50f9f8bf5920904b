package com.app.tradewheel.Models.MyProductsListModels;

/**
 * status is text as sent, e.g. a display state.
 */
public class Products {
    private int id;
    private String name;
    private String status;
    private String thumbnail_img;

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

    public void setStatus(String status) {
        this.status = status;
    }
    public String getStatus() {
        return status;
    }

    public void setThumbnail_img(String thumbnail_img) {
        this.thumbnail_img = thumbnail_img;
    }
    public String getThumbnail_img() {
        return thumbnail_img;
    }
}
