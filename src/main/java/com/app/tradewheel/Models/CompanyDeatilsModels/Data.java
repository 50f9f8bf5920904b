package com.app.tradewheel.Models.CompanyDeatilsModels;

import java.util.List;

public class Data {
    private Profile profile;
    private Comp_info comp_info;
    private List<Products> products;
    private List<Product_groups> product_groups;

    public void setProfile(Profile profile) {
        this.profile = profile;
    }
    public Profile getProfile() {
        return profile;
    }

    public void setComp_info(Comp_info comp_info) {
        this.comp_info = comp_info;
    }
    public Comp_info getComp_info() {
        return comp_info;
    }

    public void setProducts(List<Products> products) {
        this.products = products;
    }
    public List<Products> getProducts() {
        return products;
    }

    public void setProduct_groups(List<Product_groups> product_groups) {
        this.product_groups = product_groups;
    }
    public List<Product_groups> getProduct_groups() {
        return product_groups;
    }
}
