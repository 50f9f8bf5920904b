package com.app.tradewheel.Models.GetBasicInfoModels;

import java.util.List;

public class Data {
    private User user;
    private List<Industries> industries;

    public void setUser(User user) {
        this.user = user;
    }
    public User getUser() {
        return user;
    }

    public void setIndustries(List<Industries> industries) {
        this.industries = industries;
    }
    public List<Industries> getIndustries() {
        return industries;
    }
}
