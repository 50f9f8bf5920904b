/*
 * Holds one heading string. The no-argument constructor leaves it null, and no method changes it
 * afterwards.
 */
package com.app.tradewheel.Models;

public class WorkModel {
    private String heading;

    public WorkModel() {
    }

    public WorkModel(String heading) {
        this.heading = heading;
    }

    public String getHeading() {
        return heading;
    }
}
