/*
 * Payload of RootGetProductInfo: industries and product groups, using this package's own
 * Industries and Product_groups types rather than those of other model packages.
 */
package com.app.tradewheel.Models.GetProductsInfoModels;

import java.util.List;

public class Data {
    private List<Industries> industries;
    private List<Product_groups> product_groups;

    public List<Industries> getIndustries() {
        return industries;
    }

    public List<Product_groups> getProduct_groups() {
        return product_groups;
    }
}
