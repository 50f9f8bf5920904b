/*
 * Wraps the reports list carried by RootReports.
 */
package com.app.tradewheel.Models.BuyerReportsModels;

import java.util.List;

public class Data {
    private List<Reports> reports;

    public List<Reports> getReports() {
        return reports;
    }
}
