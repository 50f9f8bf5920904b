/*
 * One page of a product search: the products, the page and result totals, and the industry and
 * country filter options. Each getter returns the held list itself, not a copy, so ticking a
 * Country_filters entry changes the entry inside this object. A total_pages that is never filled
 * reads 0.
 */
package com.app.tradewheel.Models.SearchProductsModels;

import java.util.List;

/**
 * total_pages is an int, total_results is text.
 */
public class Data {
    private List<Products> products;
    private int total_pages;
    private String total_results;
    private List<Industry_filters> industry_filters;
    private List<Country_filters> country_filters;

    public List<Products> getProducts() {
        return products;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public String getTotal_results() {
        return total_results;
    }

    public List<Industry_filters> getIndustry_filters() {
        return industry_filters;
    }

    public List<Country_filters> getCountry_filters() {
        return country_filters;
    }
}
