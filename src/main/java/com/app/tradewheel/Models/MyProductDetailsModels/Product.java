/*
 * Describes one product listing as a mutable bean: identity and ownership ids, text for search and
 * display, flags, a price range and order terms. Values are stored exactly as given. Nothing here
 * ties min_price to max_price or checks that ids or flags fall in any range, so any such rule must
 * be kept by the code that fills this object.
 */
package com.app.tradewheel.Models.MyProductDetailsModels;

public class Product {
    /**
     * Status, showcase, featured and order are plain ints, and unset ones read as 0, which cannot
     * be told apart from an explicit 0.
     */
    private int status;
    private String name;
    private int user_id;
    private String keywords;
    private String thumbnail_img;
    private String slug;
    private int industry_id;
    private int group_id;
    private int showcase;
    private int featured;
    private int order;
    private String description;
    /**
     * Prices are floats, so many decimal amounts are stored only approximately. For example,
     * 19.99f holds a value a little below 19.99, which matters if prices are compared for equality
     * or summed.
     */
    private float min_price;
    private float max_price;
    private String price_unit;
    /**
     * The minimum order quantity is an int and its unit a separate string, so 500 with a unit is
     * kept as two values that must be read together.
     */
    private int min_order;
    private String min_order_unit;
    private String port;
    private String packaging;
    /**
     * Lead time is free text rather than a number, so it cannot be compared or added up without
     * parsing.
     */
    private String lead_time;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setName(String name) {
         this.name = name;
     }
     public String getName() {
         return name;
     }

    public void setUser_id(int user_id) {
         this.user_id = user_id;
     }
     public int getUser_id() {
         return user_id;
     }

    public void setKeywords(String keywords) {
         this.keywords = keywords;
     }
     public String getKeywords() {
         return keywords;
     }

    public void setThumbnail_img(String thumbnail_img) {
         this.thumbnail_img = thumbnail_img;
     }
     public String getThumbnail_img() {
         return thumbnail_img;
     }

    public void setSlug(String slug) {
         this.slug = slug;
     }
     public String getSlug() {
         return slug;
     }

    public void setIndustry_id(int industry_id) {
         this.industry_id = industry_id;
     }
     public int getIndustry_id() {
         return industry_id;
     }

    public void setGroup_id(int group_id) {
         this.group_id = group_id;
     }
     public int getGroup_id() {
         return group_id;
     }

    public void setShowcase(int showcase) {
         this.showcase = showcase;
     }
     public int getShowcase() {
         return showcase;
     }

    public void setFeatured(int featured) {
         this.featured = featured;
     }
     public int getFeatured() {
         return featured;
     }

    public void setOrder(int order) {
         this.order = order;
     }
     public int getOrder() {
         return order;
     }

    public void setDescription(String description) {
         this.description = description;
     }
     public String getDescription() {
         return description;
     }

    /**
     * The setter and getter pass the float through unchanged, with no rounding or currency
     * handling here.
     */
    public void setMin_price(float min_price) {
         this.min_price = min_price;
     }
     public float getMin_price() {
         return min_price;
     }

    public void setMax_price(float max_price) {
         this.max_price = max_price;
     }
     public float getMax_price() {
         return max_price;
     }

    public void setPrice_unit(String price_unit) {
         this.price_unit = price_unit;
     }
     public String getPrice_unit() {
         return price_unit;
     }

    public void setMin_order(int min_order) {
         this.min_order = min_order;
     }
     public int getMin_order() {
         return min_order;
     }

    public void setMin_order_unit(String min_order_unit) {
         this.min_order_unit = min_order_unit;
     }
     public String getMin_order_unit() {
         return min_order_unit;
     }

    public void setPort(String port) {
         this.port = port;
     }
     public String getPort() {
         return port;
     }

    public void setPackaging(String packaging) {
         this.packaging = packaging;
     }
     public String getPackaging() {
         return packaging;
     }

    public void setLead_time(String lead_time) {
         this.lead_time = lead_time;
     }
     public String getLead_time() {
         return lead_time;
     }

}
