package com.app.tradewheel.Models.SubCategoriesModels;

/**
 * allTile is set by the screen (not sent by the server) and reads false until set.
 */
public class Child_inds {
    private int id;
    private String name;
    private String img_url;
    private boolean allTile;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setAllTile(boolean allTile) {
        this.allTile = allTile;
    }
    public boolean isAllTile() {
        return allTile;
    }
}
