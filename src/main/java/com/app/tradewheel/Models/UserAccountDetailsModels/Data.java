package com.app.tradewheel.Models.UserAccountDetailsModels;

public class Data {
    private String name;
    private String picture;
    private String package_icon;
    private String txt_package;
    private String type;
    private String created_at;

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
    public String getPicture() {
        return picture;
    }

    public void setPackage_icon(String package_icon) {
        this.package_icon = package_icon;
    }
    public String getPackage_icon() {
        return package_icon;
    }

    public void setTxt_package(String txt_package) {
        this.txt_package = txt_package;
    }
    public String getTxt_package() {
        return txt_package;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getType() {
        return type;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
    public String getCreated_at() {
        return created_at;
    }
}
