/*
 * Payload of RootGetBasic: the user's basic details and the list of industries.
 */
package com.app.tradewheel.Models.GetBasicInfoModels;

import java.util.List;

public class Data {
    private User user;
    private List<Industries> industries;

    public User getUser() {
        return user;
    }

    public List<Industries> getIndustries() {
        return industries;
    }
}
