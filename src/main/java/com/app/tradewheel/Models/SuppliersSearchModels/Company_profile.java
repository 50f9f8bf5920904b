/*
 * Holds one company entry from a supplier search: id, name, main products, package link, logo and
 * country link, each stored and returned unchanged by its accessor pair.
 */
package com.app.tradewheel.Models.SuppliersSearchModels;

public class Company_profile {
	private int company_id;
	private String name;
	/**
	 * A single String rather than a list, so any splitting into separate products is left to the
	 * caller.
	 */
	private String main_products;
	private String package_url;
	private String logo;
	private String country_url;

	public void setCompany_id(int company_id){
		this.company_id = company_id;
	}

	public int getCompany_id(){
		return company_id;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setMain_products(String main_products){
		this.main_products = main_products;
	}

	public String getMain_products(){
		return main_products;
	}

	public void setPackage_url(String package_url){
		this.package_url = package_url;
	}

	public String getPackage_url(){
		return package_url;
	}

	public void setLogo(String logo){
		this.logo = logo;
	}

	public String getLogo(){
		return logo;
	}

	public void setCountry_url(String country_url){
		this.country_url = country_url;
	}

	public String getCountry_url(){
		return country_url;
	}
}
