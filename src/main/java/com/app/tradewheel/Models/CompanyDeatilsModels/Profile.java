/*
 * Holds a company profile: an int id, a boolean email flag and sixteen string fields such as name,
 * images, country, ratings, business facts and about text. Every method is a plain getter or
 * setter, so values are neither checked nor derived; for example, company_year and
 * year_established are stored separately and never compared.
 */
package com.app.tradewheel.Models.CompanyDeatilsModels;

public class Profile {

    /**
     * Defaults to 0 before setId runs.
     */
    private int id;
    private String name;
    private String logo;
    private String banner;
    private String country_name;
    /**
     * Kept as a string, so a star count is not checked to be a number or to fall in any range.
     */
    private String company_stars;
    private String company_year;
    private String business_type;
    private String number_of_employees;
    /**
     * Separate from the total_revenue in Trading_info; setting one does not update the other.
     */
    private String total_revenue;
    private String year_established;
    private String main_products;
    /**
     * Plain text, not tied to the location field of Factory_details.
     */
    private String location;
    private String about_us;
    /**
     * Lacks the private modifier, so code in the same package can read or write it without
     * isEmail_verified or setEmail_verified; it defaults to false until set.
     */
    boolean email_verified;
    /**
     * user_img, logo and banner are independent strings; none falls back to another when empty or
     * null.
     */
    private String user_img;
    private String package_url;
    private String country_url;

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getCompany_stars() {
        return company_stars;
    }

    public void setCompany_stars(String company_stars) {
        this.company_stars = company_stars;
    }

    public String getCompany_year() {
        return company_year;
    }

    public void setCompany_year(String company_year) {
        this.company_year = company_year;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public String getNumber_of_employees() {
        return number_of_employees;
    }

    public void setNumber_of_employees(String number_of_employees) {
        this.number_of_employees = number_of_employees;
    }

    public String getTotal_revenue() {
        return total_revenue;
    }

    public void setTotal_revenue(String total_revenue) {
        this.total_revenue = total_revenue;
    }

    public String getYear_established() {
        return year_established;
    }

    public void setYear_established(String year_established) {
        this.year_established = year_established;
    }

    public String getMain_products() {
        return main_products;
    }

    public void setMain_products(String main_products) {
        this.main_products = main_products;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAbout_us() {
        return about_us;
    }

    public void setAbout_us(String about_us) {
        this.about_us = about_us;
    }

    /**
     * Uses the is prefix because the field is a boolean; it returns false for a profile never
     * given a value.
     */
    public boolean isEmail_verified() {
        return email_verified;
    }

    public void setEmail_verified(boolean email_verified) {
        this.email_verified = email_verified;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getPackage_url() {
        return package_url;
    }

    public void setPackage_url(String package_url) {
        this.package_url = package_url;
    }

    public String getCountry_url() {
        return country_url;
    }

    public void setCountry_url(String country_url) {
        this.country_url = country_url;
    }

    public void setId(int id)
    {
        this.id = id;
    }
    public int getId()
    {
        return id;
    }

    public void setName(String name)
    {
        this.name = name;
    }
    public String getName()
    {
        return name;
    }

    public void setLogo(String logo)
    {
        this.logo = logo;
    }
    public String getLogo()
    {
        return logo;
    }

    public void setBanner(String banner)
    {
        this.banner = banner;
    }
    public String getBanner()
    {
        return banner;
    }

}
