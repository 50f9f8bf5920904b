/*
 * Holds the details of a single product: identifiers, naming, pricing, order minimums, media
 * links, attribute lists, and company and country data. Every value is a plain field behind a
 * getter and setter pair, with no checks, conversion or defaults beyond Java's own: unset ints are
 * 0, the boolean is false and references stay null. Prices and order quantities are stored as
 * Strings, so any arithmetic on them needs parsing by the caller.
 */
package com.app.tradewheel.Models.ProductDetailsModels;

import java.util.ArrayList;
import java.util.List;

public class Product{
	private int cid;


	private String name;

	private String slug;

	private String package_url;
	/**
	 * Package-private, like logo and the company, user and moq fields below, so classes in this
	 * package can read or write it directly without the accessors.
	 */
	String price;

	private String video_url;

	/**
	 * Kept as a List, while attributes below is an ArrayList; the two are separate fields with
	 * separate accessors.
	 */
	private List<Prod_attributes> prod_attributes;

	private String country_url;

	/**
	 * Full-size image list; resized_img_urls holds a separate list, and img_url holds a single
	 * string.
	 */
	private List<Img_urls> img_urls;
	String logo;

	private String min_price;

	private String max_price;

	private int product_id;

	private String min_order_unit;

	private List<Resized_img_urls> resized_img_urls;

	private String img_url;

	private String company_name;

	private ArrayList<Attributes> attributes;

	private String country_name;


	String company_year;
	String company_stars;
	/**
	 * Defaults to false when never set.
	 */
	boolean email_verified;
	String user_img;
	String moq;

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public List<Resized_img_urls> getResized_img_urls() {
		return resized_img_urls;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through the
	 * getter; the same holds for the other list setters.
	 */
	public void setResized_img_urls(List<Resized_img_urls> resized_img_urls) {
		this.resized_img_urls = resized_img_urls;
	}

	public List<Img_urls> getImg_urls() {
		return img_urls;
	}

	public void setImg_urls(List<Img_urls> img_urls) {
		this.img_urls = img_urls;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public ArrayList<Attributes> getAttributes() {
		return attributes;
	}

	public void setAttributes(ArrayList<Attributes> attributes) {
		this.attributes = attributes;
	}

	public String getCountry_name() {
		return country_name;
	}

	public void setCountry_name(String country_name) {
		this.country_name = country_name;
	}

	public String getUser_img() {
		return user_img;
	}

	public void setUser_img(String user_img) {
		this.user_img = user_img;
	}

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

	public String getCompany_year() {
		return company_year;
	}

	public void setCompany_year(String company_year) {
		this.company_year = company_year;
	}

	public String getCompany_stars() {
		return company_stars;
	}

	public void setCompany_stars(String company_stars) {
		this.company_stars = company_stars;
	}

	public boolean isEmail_verified() {
		return email_verified;
	}

	public void setEmail_verified(boolean email_verified) {
		this.email_verified = email_verified;
	}

	public String getPackage_url() {
		return package_url;
	}

	public void setPackage_url(String package_url) {
		this.package_url = package_url;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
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

	public void setSlug(String slug){
		this.slug = slug;
	}

	public String getSlug(){
		return slug;
	}

	public void setVideo_url(String video_url){
		this.video_url = video_url;
	}

	public String getVideo_url(){
		return video_url;
	}

	public void setImg_url(String img_url){
		this.img_url = img_url;
	}

	public String getImg_url(){
		return img_url;
	}

	public void setProd_attributes(List<Prod_attributes> prod_attributes){
		this.prod_attributes = prod_attributes;
	}

	public List<Prod_attributes> getProd_attributes(){
		return prod_attributes;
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

	/**
	 * Declared among the methods rather than with the other fields; it still belongs to each
	 * instance like the rest.
	 */
	private String min_order;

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
