/*
 * One buy offer of the home data: a numeric buyoffer_id, then name, country name, description,
 * date and country URL as strings; the date is kept as text, not parsed, and every field is
 * read-only.
 */
package com.app.tradewheel.Models.HomeDataModels;

public class Latest_buyoffers {
    private int buyoffer_id;
    private String name;
    private String country_name;
    private String description;
    private String date;
    private String country_url;

    public int getBuyoffer_id() {
        return buyoffer_id;
    }

    public String getName() {
        return name;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getCountry_url() {
        return country_url;
    }
}
