/*
 * Read-only industry entry with an id, a name and two image URLs; no setter or constructor sets
 * these fields.
 */
package com.app.tradewheel.Models.All_IndustryModels;

public class Parent_inds {
    private int id;
    private String name;
    private String img_url;
    private String icon_url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getIcon_url() {
        return icon_url;
    }
}
