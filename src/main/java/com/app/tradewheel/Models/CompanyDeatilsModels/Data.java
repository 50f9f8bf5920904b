/*
 * Payload of RootCompanyDetails: profile, company info, a product list and a product-group list,
 * each null when absent. Product_groups here is this package's own type.
 */
package com.app.tradewheel.Models.CompanyDeatilsModels;

import java.util.List;

public class Data {
    private Profile profile;
    private Comp_info comp_info;
    private List<Products> products;
    private List<Product_groups> product_groups;

    public Profile getProfile() {
        return profile;
    }

    public Comp_info getComp_info() {
        return comp_info;
    }

    public List<Products> getProducts() {
        return products;
    }

    public List<Product_groups> getProduct_groups() {
        return product_groups;
    }
}
