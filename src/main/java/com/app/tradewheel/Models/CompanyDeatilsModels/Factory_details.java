/*
 * Holds a factory record: two int ids and seven text fields for location, size, staff counts,
 * production lines, output and lead time. Each pair of methods only stores and returns its field,
 * with no checks or conversion.
 */
package com.app.tradewheel.Models.CompanyDeatilsModels;

public class Factory_details {
    /**
     * id and company_id are ints, so both read 0 until set; nothing here checks that company_id
     * points to an existing record.
     */
    private int id;
    private int company_id;
    private String location;
    private String factory_size;
    /**
     * Staff and line counts are strings, so a value such as 10 is held as text and must be parsed
     * by any caller that needs a number.
     */
    private String number_of_qc_staff;
    private String number_of_rnd_staff;
    private String number_of_production_lines;
    private String annual_output;
    /**
     * Free text, with no unit or format enforced here.
     */
    private String average_lead_time;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setFactory_size(String factory_size) {
        this.factory_size = factory_size;
    }

    public String getFactory_size() {
        return factory_size;
    }

    public void setNumber_of_qc_staff(String number_of_qc_staff) {
        this.number_of_qc_staff = number_of_qc_staff;
    }

    public String getNumber_of_qc_staff() {
        return number_of_qc_staff;
    }

    public void setNumber_of_rnd_staff(String number_of_rnd_staff) {
        this.number_of_rnd_staff = number_of_rnd_staff;
    }

    public String getNumber_of_rnd_staff() {
        return number_of_rnd_staff;
    }

    public void setNumber_of_production_lines(String number_of_production_lines) {
        this.number_of_production_lines = number_of_production_lines;
    }

    public String getNumber_of_production_lines() {
        return number_of_production_lines;
    }

    public void setAnnual_output(String annual_output) {
        this.annual_output = annual_output;
    }

    public String getAnnual_output() {
        return annual_output;
    }

    public void setAverage_lead_time(String average_lead_time) {
        this.average_lead_time = average_lead_time;
    }

    public String getAverage_lead_time() {
        return average_lead_time;
    }

}
