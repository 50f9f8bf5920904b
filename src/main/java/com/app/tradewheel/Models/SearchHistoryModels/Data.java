package com.app.tradewheel.Models.SearchHistoryModels;

import java.util.List;

public class Data {
    private List<String> search_history;
    private List<String> popular_searches;

    public void setSearch_history(List<String> search_history) {
        this.search_history = search_history;
    }
    public List<String> getSearch_history() {
        return search_history;
    }

    public void setPopular_searches(List<String> popular_searches) {
        this.popular_searches = popular_searches;
    }
    public List<String> getPopular_searches() {
        return popular_searches;
    }
}
