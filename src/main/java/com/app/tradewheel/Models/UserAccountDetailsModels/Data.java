/*
 * The user's account details: name, picture, package icon and text, type and creation time. Every
 * field, the time included, is raw text, so any formatting or date parsing is left to the caller.
 */
package com.app.tradewheel.Models.UserAccountDetailsModels;

public class Data {
    private String name;
    private String picture;
    private String package_icon;
    private String txt_package;
    private String type;
    private String created_at;

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getPackage_icon() {
        return package_icon;
    }

    public String getTxt_package() {
        return txt_package;
    }

    public String getType() {
        return type;
    }

    public String getCreated_at() {
        return created_at;
    }
}
