package com.app.tradewheel.Models.SubCategoriesModels;

/**
 * posi is set by the screen (not sent by the server) and reads false until set.
 */
public class Child_inds {
    private int id;
    private String name;
    private String img_url;
    private boolean posi;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setPosi(boolean posi) {
        this.posi = posi;
    }
    public boolean isPosi() {
        return posi;
    }
}
