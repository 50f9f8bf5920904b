/*
 * One page of the user's products, plus total_pages, the page count the reply reports.
 */
package com.app.tradewheel.Models.MyProductsListModels;

import java.util.List;

public class Data {
    private List<Products> products;
    private int total_pages;

    public List<Products> getProducts() {
        return products;
    }

    public int getTotal_pages() {
        return total_pages;
    }
}
