/*
 * Holds one product listing: an int product_id and eleven string fields covering name, links,
 * image, price range, minimum order, a separate price and moq. Setters store values as given and
 * getters return them, so no field is derived from another here.
 */
package com.app.tradewheel.Models.CompanyDeatilsModels;

public class Products {
    private int product_id;
    private String name;
    private String package_url;
    private String slug;
    private String img_url;
    /**
     * Prices are strings, so no order between min_price and max_price is enforced; a min of 50 and
     * a max of 20 would both be stored.
     */
    private String min_price;
    private String max_price;
    private String min_order;
    /**
     * Paired with min_order by name only; the two are set and read separately.
     */
    private String min_order_unit;
    private String country_url;
    /**
     * price and moq are set independently of min_price, max_price and min_order, and nothing here
     * keeps them in step.
     */
    private String price;
    private String moq;

    public String getMoq() {
        return moq;
    }

    public void setMoq(String moq) {
        this.moq = moq;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }
    public int getProduct_id() {
        return product_id;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public void setPackage_url(String package_url) {
        this.package_url = package_url;
    }
    public String getPackage_url() {
        return package_url;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }
    public String getSlug() {
        return slug;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
    public String getImg_url() {
        return img_url;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }
    public String getMin_price() {
        return min_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }
    public String getMax_price() {
        return max_price;
    }

    public void setMin_order(String min_order) {
        this.min_order = min_order;
    }
    public String getMin_order() {
        return min_order;
    }

    public void setMin_order_unit(String min_order_unit) {
        this.min_order_unit = min_order_unit;
    }
    public String getMin_order_unit() {
        return min_order_unit;
    }

    public void setCountry_url(String country_url) {
        this.country_url = country_url;
    }
    public String getCountry_url() {
        return country_url;
    }
}
