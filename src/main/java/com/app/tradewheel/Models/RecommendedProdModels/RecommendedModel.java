/*
 * A recommended product with a name, unit type, minimum and maximum price, and image URL. Prices
 * are held as text, so comparing or adding them needs parsing first; any field that is never
 * filled reads null.
 */
package com.app.tradewheel.Models.RecommendedProdModels;

public class RecommendedModel {
    private String name;
    private String unitType;
    private String minPrice;
    private String maxPrice;
    private String img_url;

    public String getName() {
        return name;
    }

    public String getUnitType() {
        return unitType;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getImg_url() {
        return img_url;
    }
}
