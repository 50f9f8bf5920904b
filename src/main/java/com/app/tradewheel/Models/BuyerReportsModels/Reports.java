/*
 * Holds one report entry: a date string, a count of connected buyers, a percentage and a report
 * link, each kept exactly as set.
 */
package com.app.tradewheel.Models.BuyerReportsModels;

public class Reports {
    private String dated;
    private int buyers_connected;
    /**
     * An int with no range check, so values like 150 or -5 are kept, and fractions cannot be held.
     */
    private int percentage;
    private String report_link;

    public void setDated(String dated) {
        this.dated = dated;
    }
    public String getDated() {
        return dated;
    }

    public void setBuyers_connected(int buyers_connected) {
        this.buyers_connected = buyers_connected;
    }
    public int getBuyers_connected() {
        return buyers_connected;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }
    public int getPercentage() {
        return percentage;
    }

    public void setReport_link(String report_link) {
        this.report_link = report_link;
    }
    public String getReport_link() {
        return report_link;
    }
}
