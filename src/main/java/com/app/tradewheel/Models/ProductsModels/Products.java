/*
 * Holds the summary of one product in a listing: id, name, slug, image and package links, price
 * fields, order minimums and country data. All fields are private and reachable only through their
 * getter and setter pairs, which store and return values unchanged.
 */
package com.app.tradewheel.Models.ProductsModels;

public class Products{
	/**
	 * Stays 0 if never set, so a 0 here cannot be told apart from a missing id.
	 */
	private int product_id;

	private String name;

	private String package_url;

	private String moq;
	/**
	 * Price is held apart from min_price and max_price, all as Strings with no numeric checks, so
	 * callers must parse them and handle null.
	 */
	private String price;

	private String img_url;

	private String min_price;

	private String max_price;

	private String min_order;

	private String min_order_unit;

	private String country_url;

	private String country_name;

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

	public String getCountry_name() {
		return country_name;
	}

	public void setCountry_name(String country_name) {
		this.country_name = country_name;
	}

	public void setProduct_id(int product_id){
		this.product_id = product_id;
	}

	public int getProduct_id(){
		return product_id;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setPackage_url(String package_url){
		this.package_url = package_url;
	}

	public String getPackage_url(){
		return package_url;
	}



	/**
	 * Declared midway down the class; its position has no effect on behaviour.
	 */
	private String slug;

	public void setSlug(String slug){
		this.slug = slug;
	}

	public String getSlug(){
		return slug;
	}

	public void setImg_url(String img_url){
		this.img_url = img_url;
	}

	public String getImg_url(){
		return img_url;
	}

	public void setMin_price(String min_price){
		this.min_price = min_price;
	}

	public String getMin_price(){
		return min_price;
	}

	public void setMax_price(String max_price){
		this.max_price = max_price;
	}

	public String getMax_price(){
		return max_price;
	}

	public void setMin_order(String min_order){
		this.min_order = min_order;
	}

	public String getMin_order(){
		return min_order;
	}

	public void setMin_order_unit(String min_order_unit){
		this.min_order_unit = min_order_unit;
	}

	public String getMin_order_unit(){
		return min_order_unit;
	}

	public void setCountry_url(String country_url){
		this.country_url = country_url;
	}

	public String getCountry_url(){
		return country_url;
	}
}
