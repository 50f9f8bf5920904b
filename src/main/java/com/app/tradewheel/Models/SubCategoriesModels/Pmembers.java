package com.app.tradewheel.Models.SubCategoriesModels;

public class Pmembers {
    private int id;
    private String name;
    private String logo;
    private String package_url;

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

    public void setLogo(String logo) {
        this.logo = logo;
    }
    public String getLogo() {
        return logo;
    }

    public void setPackage_url(String package_url) {
        this.package_url = package_url;
    }
    public String getPackage_url() {
        return package_url;
    }
}
