/*
 * Holds the child entries, a list of pmembers and the main banner strings for sub-category data,
 * each behind a plain getter and setter with no copying or checks.
 */
package com.app.tradewheel.Models.SubCategoriesModels;

import java.util.ArrayList;
import java.util.List;

public class Data{
	private List<Child_inds> child_inds;

	public List<Pmembers> getPmembers() {
		return pmembers;
	}

	public void setPmembers(List<Pmembers> pmembers) {
		this.pmembers = pmembers;
	}

	private List<Pmembers> pmembers;


	public ArrayList<String> getMain_banners() {
		return main_banners;
	}

	public void setMain_banners(ArrayList<String> main_banners) {
		this.main_banners = main_banners;
	}

	private ArrayList<String> main_banners;

	public void setChild_inds(List<Child_inds> child_inds){
		this.child_inds = child_inds;
	}

	public List<Child_inds> getChild_inds(){
		return child_inds;
	}
}
