package com.app.tradewheel.Models.SubCategoriesModels;

/**
 * posi is set by the screen (not sent by the server) and reads false until set.
 */
public class Child_inds {
    private int id;
    private String name;
    private String img_url;
    private boolean posi;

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

    public void setImg_url(String img_url) {
        this.img_url = img_url;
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
