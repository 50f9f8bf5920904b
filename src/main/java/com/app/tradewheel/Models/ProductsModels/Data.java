/*
 * Holds one page of product listing results: the products, child entries, country filters and
 * paging counts. The country filter type comes from the search-products package, so changes there
 * affect this class too.
 */
package com.app.tradewheel.Models.ProductsModels;

import com.app.tradewheel.Models.SearchProductsModels.Country_filters;

import java.util.List;

public class Data{
	private List<Child_inds> child_inds;
	private List<Country_filters> country_filters;
	private List<Products> products;


	public int getTotal_pages() {
		return total_pages;
	}

	public void setTotal_pages(int total_pages) {
		this.total_pages = total_pages;
	}

	/**
	 * Package-private and an int, while total_results below is a String; it reads 0 if never set.
	 */
	int total_pages;

	public List<Child_inds> getChild_inds() {
		return child_inds;
	}

	public void setChild_inds(List<Child_inds> child_inds) {
		this.child_inds = child_inds;
	}

	public List<Country_filters> getCountry_filters() {
		return country_filters;
	}

	public void setCountry_filters(List<Country_filters> country_filters) {
		this.country_filters = country_filters;
	}

	public String getTotal_results() {
		return total_results;
	}

	public void setTotal_results(String total_results) {
		this.total_results = total_results;
	}

	String total_results;

	public void setProducts(List<Products> Products){
		this.products = Products;
	}

	public List<Products> getProducts(){
		return products;
	}
}
