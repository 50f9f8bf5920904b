package com.app.tradewheel.Models.HomeDataModels;

public class Latest_buyoffers {
    private int buyoffer_id;
    private String name;
    private String country_name;
    private String description;
    private String date;
    private String country_url;

    public void setBuyoffer_id(int buyoffer_id) {
        this.buyoffer_id = buyoffer_id;
    }
    public int getBuyoffer_id() {
        return buyoffer_id;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }
    public String getCountry_name() {
        return country_name;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public String getDescription() {
        return description;
    }

    public void setDate(String date) {
        this.date = date;
    }
    public String getDate() {
        return date;
    }

    public void setCountry_url(String country_url) {
        this.country_url = country_url;
    }
    public String getCountry_url() {
        return country_url;
    }
}
