/*
 * Groups the sections of a home screen payload: browsing history, banners, hot categories, latest
 * products and latest buy offers. Each list is stored and returned by reference, so a caller that
 * edits a returned list changes the one held here.
 */
package com.app.tradewheel.Models.HomeDataModels;

import java.util.List;

public class Data {
    private List<Browsing_history> browsing_history;
    private List<Banners> banners;
    /**
     * Unlike the other sections this is a single object, whose three sub-sections are reached
     * through its own getters, and it is null until set.
     */
    private Hot_categories hot_categories;
    private List<Latest_products> latest_products;
    private List<Latest_buyoffers> latest_buyoffers;

    public Hot_categories getHot_categories() {
        return hot_categories;
    }

    public void setHot_categories(Hot_categories hot_categories) {
        this.hot_categories = hot_categories;
    }

    public List<Latest_products> getLatest_products() {
        return latest_products;
    }

    public List<Latest_buyoffers> getLatest_buyoffers() {
        return latest_buyoffers;
    }

    public void setLatest_buyoffers(List<Latest_buyoffers> latest_buyoffers) {
        this.latest_buyoffers = latest_buyoffers;
    }

    public void setLatest_products(List<Latest_products> latest_products) {
        this.latest_products = latest_products;
    }


    public List<Banners> getBanners() {
        return banners;
    }

    public void setBanners(List<Banners> banners) {
        this.banners = banners;
    }

    public void setBrowsing_history(List<Browsing_history> browsing_history) {
        this.browsing_history = browsing_history;
    }

    public List<Browsing_history> getBrowsing_history() {
        return browsing_history;
    }


}
