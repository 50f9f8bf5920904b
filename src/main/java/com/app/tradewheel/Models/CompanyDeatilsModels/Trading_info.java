/*
 * Holds a company's trading figures: an int id and company_id plus four text fields for revenue,
 * export share, nearest port and overseas office. Setters and getters pass values through
 * unchanged.
 */
package com.app.tradewheel.Models.CompanyDeatilsModels;

public class Trading_info {
    private int id;
    /**
     * Defaults to 0 until set; no match against the company_id in Factory_details is checked here.
     */
    private int company_id;
    private String total_revenue;
    /**
     * A string, so a share written as 60 or 60% is kept as written, with no range check.
     */
    private String export_percentage;
    private String nearest_port;
    private String company_overseas_office;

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

    public void setTotal_revenue(String total_revenue) {
        this.total_revenue = total_revenue;
    }

    public String getTotal_revenue() {
        return total_revenue;
    }

    public void setExport_percentage(String export_percentage) {
        this.export_percentage = export_percentage;
    }

    public String getExport_percentage() {
        return export_percentage;
    }

    public void setNearest_port(String nearest_port) {
        this.nearest_port = nearest_port;
    }

    public String getNearest_port() {
        return nearest_port;
    }

    public void setCompany_overseas_office(String company_overseas_office) {
        this.company_overseas_office = company_overseas_office;
    }

    public String getCompany_overseas_office() {
        return company_overseas_office;
    }

}
