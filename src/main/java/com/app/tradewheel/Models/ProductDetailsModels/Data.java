/*
 * Holds one product together with a list of more products; each setter stores the reference it is
 * given, and unset fields stay null.
 */
package com.app.tradewheel.Models.ProductDetailsModels;

import java.util.List;

public class Data{
	private List<More_product> more_product;
	private Product product;

	public void setMore_product(List<More_product> More_product){
		this.more_product = More_product;
	}

	public List<More_product> getMore_product(){
		return more_product;
	}

	public void setProduct(Product product){
		this.product = product;
	}

	public Product getProduct(){
		return product;
	}
}
