/*
 * Holds one buy offer within a list of offers: an int id plus six string fields, each read and
 * written through a paired setter and getter. No method checks or changes its value, so whatever
 * is stored, including null, is returned as is.
 */
package com.app.tradewheel.Models.BuyOffersSearchModels;

public class Buyoffer
{
    /**
     * An int, so it reads 0 before being set rather than null.
     */
    private int  buyoffer_id;
    private String  title;
    private String  description;
    private String  buyer_name;
    private String  quantity_required;
    /**
     * Stored as a plain string with no date parsing or format check, so any text is kept.
     */
    private String  date_posted;
    private String  country_url;

    public void setBuyoffer_id(int buyoffer_id)
    {
        this.buyoffer_id = buyoffer_id;
    }
    public int getBuyoffer_id()
    {
        return buyoffer_id;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
    public String getTitle()
    {
        return title;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
    public String getDescription()
    {
        return description;
    }

    public void setBuyer_name(String buyer_name)
    {
        this.buyer_name = buyer_name;
    }
    public String getBuyer_name()
    {
        return buyer_name;
    }

    public void setQuantity_required(String quantity_required)
    {
        this.quantity_required = quantity_required;
    }
    public String getQuantity_required()
    {
        return quantity_required;
    }

    public void setDate_posted(String date_posted)
    {
        this.date_posted = date_posted;
    }
    public String getDate_posted()
    {
        return date_posted;
    }

    public void setCountry_url(String country_url)
    {
        this.country_url = country_url;
    }
    public String getCountry_url()
    {
        return country_url;
    }
}
