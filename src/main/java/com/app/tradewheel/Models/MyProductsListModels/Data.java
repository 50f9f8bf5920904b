package com.app.tradewheel.Models.MyProductsListModels;

import java.util.List;

public class Data {
    private List<Products> products;
    private int total_pages;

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
}
