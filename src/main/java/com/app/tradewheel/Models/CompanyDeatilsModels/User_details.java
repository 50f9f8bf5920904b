/*
 * Holds a contact person's details: name, designation, two phone fields, a membership year and a
 * website string, each set and read through a plain pair of methods with no checks.
 */
package com.app.tradewheel.Models.CompanyDeatilsModels;

public class User_details {
    private String name;
    private String designation;
    /**
     * phone_number and mobile_number are separate strings with no format check; either may be null
     * while the other is set.
     */
    private String phone_number;
    private String mobile_number;
    /**
     * An int, so an unset year reads 0 rather than null.
     */
    private int membership_year;
    private String seo_website;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getDesignation() {
        return designation;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMembership_year(int membership_year) {
        this.membership_year = membership_year;
    }

    public int getMembership_year() {
        return membership_year;
    }

    public void setSeo_website(String seo_website) {
        this.seo_website = seo_website;
    }

    public String getSeo_website() {
        return seo_website;
    }

}
