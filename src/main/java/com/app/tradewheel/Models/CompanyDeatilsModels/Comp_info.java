/*
 * Groups five detail parts into one object: single User_details, Trading_info and Factory_details
 * objects plus lists of Faqs and Certificates. Setters store references and getters return those
 * same references, so a list changed through a getter changes what this object holds.
 */
package com.app.tradewheel.Models.CompanyDeatilsModels;

import java.util.List;

public class Comp_info {
    private User_details user_details;
    private Trading_info trading_info;
    private Factory_details factory_details;
    /**
     * Both lists are null, not empty, until their setters run, so callers that loop over them must
     * check for null first.
     */
    private List<Faqs> faqs;
    private List<Certificates> certificates;

    public List<Certificates> getCertificates() {
        return certificates;
    }

    public void setCertificates(List<Certificates> certificates) {
        this.certificates = certificates;
    }

    public void setUser_details(User_details user_details) {
        this.user_details = user_details;
    }
    public User_details getUser_details() {
        return user_details;
    }

    public void setTrading_info(Trading_info trading_info) {
        this.trading_info = trading_info;
    }
    public Trading_info getTrading_info() {
        return trading_info;
    }

    public void setFactory_details(Factory_details factory_details) {
        this.factory_details = factory_details;
    }
    public Factory_details getFactory_details() {
        return factory_details;
    }

    public void setFaqs(List<Faqs> faqs) {
        this.faqs = faqs;
    }
    public List<Faqs> getFaqs() {
        return faqs;
    }

}
