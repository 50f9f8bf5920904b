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

    public void setProducts(List<Products> products) {
        this.products = products;
    }
    public List<Products> getProducts() {
        return products;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }
    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_results(String total_results) {
        this.total_results = total_results;
    }
    public String getTotal_results() {
        return total_results;
    }

    public void setIndustry_filters(List<Industry_filters> industry_filters) {
        this.industry_filters = industry_filters;
    }
    public List<Industry_filters> getIndustry_filters() {
        return industry_filters;
    }

    public void setCountry_filters(List<Country_filters> country_filters) {
        this.country_filters = country_filters;
    }
    public List<Country_filters> getCountry_filters() {
        return country_filters;
    }
}
