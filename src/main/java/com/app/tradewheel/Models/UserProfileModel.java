/*
 * A heading paired with a count for display. The two-argument constructor sets both, and the
 * no-argument one leaves both null.
 */
package com.app.tradewheel.Models;

/**
 * count is kept as text, as shown.
 */
public class UserProfileModel {
    private String heading;
    private String count;

    public UserProfileModel() {
    }

    public UserProfileModel(String heading, String count) {
        this.heading = heading;
        this.count = count;
    }

    public String getHeading() {
        return heading;
    }

    public String getCount() {
        return count;
    }
}
