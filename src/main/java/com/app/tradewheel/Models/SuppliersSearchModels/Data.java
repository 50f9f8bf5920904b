/*
 * Holds one page of supplier search results: the company profiles, the result total and the paging
 * position.
 */
package com.app.tradewheel.Models.SuppliersSearchModels;

import java.util.List;

public class Data{
	private List<Company_profile> company_profile;
	/**
	 * Kept as a String, while total_pages and current_page are ints that read 0 until set.
	 */
	private String total_results;

	public void setCompany_profile(List<Company_profile> company_profile){
		this.company_profile = company_profile;
	}

	public List<Company_profile> getCompany_profile(){
		return company_profile;
	}

	public void setTotal_results(String total_results){
		this.total_results = total_results;
	}

	public String getTotal_results(){
		return total_results;
	}

	public void setTotal_pages(int total_pages) {
		this.total_pages = total_pages;
	}

	public int getTotal_pages() {
		return total_pages;
	}

	private int total_pages;

	public void setCurrent_page(int current_page) {
		this.current_page = current_page;
	}

	public int getCurrent_page() {
		return current_page;
	}

	private int current_page;
}
