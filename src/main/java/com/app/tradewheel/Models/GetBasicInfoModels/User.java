/*
 * Holds one user's profile and contact details as a plain mutable bean. Each private field is
 * written by its setter and read back by its getter, with no validation, copying or derived
 * values. Fields left unset stay null, except the int industry id, which stays 0. So a caller
 * cannot tell an unset id from an explicit 0.
 */
package com.app.tradewheel.Models.GetBasicInfoModels;

public class User {
    private String name;
    private String designation;
    private String phone_number;
    private String mobile_number;
    private String email;
    /**
     * This is a primitive int, so a missing value reads as 0 rather than null, and any check for
     * "no industry" has to treat 0 that way.
     */
    private int industry_id;
    private String picture;

    /**
     * Contact handles for the messaging services below are kept as raw strings, nothing here
     * checks their format, and each may be null.
     */
    private String whatsapp;
    private String wechat;
    private String qq;
    private String skype;
    private String kakao;
    private String line;

    /**
     * Setters assign straight through, so passing null or an empty string simply replaces the
     * stored value.
     */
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

    public void setEmail(String email) {
         this.email = email;
     }
     public String getEmail() {
         return email;
     }

    public void setIndustry_id(int industry_id) {
         this.industry_id = industry_id;
     }
     public int getIndustry_id() {
         return industry_id;
     }

    public void setPicture(String picture) {
         this.picture = picture;
     }
     public String getPicture() {
         return picture;
     }

    public void setWhatsapp(String whatsapp) {
         this.whatsapp = whatsapp;
     }
     public String getWhatsapp() {
         return whatsapp;
     }

    public void setWechat(String wechat) {
         this.wechat = wechat;
     }
     public String getWechat() {
         return wechat;
     }

    public void setQq(String qq) {
         this.qq = qq;
     }
     public String getQq() {
         return qq;
     }

    public void setSkype(String skype) {
         this.skype = skype;
     }
     public String getSkype() {
         return skype;
     }

    public void setKakao(String kakao) {
         this.kakao = kakao;
     }
     public String getKakao() {
         return kakao;
     }

    public void setLine(String line) {
         this.line = line;
     }
     public String getLine() {
         return line;
     }

}
