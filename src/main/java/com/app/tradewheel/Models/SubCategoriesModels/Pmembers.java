/*
 * A member entry with a numeric id, name, logo reference and package URL, all read-only; text
 * fields that are never filled read null.
 */
package com.app.tradewheel.Models.SubCategoriesModels;

public class Pmembers {
    private int id;
    private String name;
    private String logo;
    private String package_url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPackage_url() {
        return package_url;
    }
}
