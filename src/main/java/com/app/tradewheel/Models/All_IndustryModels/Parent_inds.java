package com.app.tradewheel.Models.All_IndustryModels;

public class Parent_inds {
    private int id;
    private String name;
    private String img_url;
    private String icon_url;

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

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
    public String getIcon_url() {
        return icon_url;
    }
}
