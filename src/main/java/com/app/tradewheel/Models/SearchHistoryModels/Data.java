/*
 * Holds two lists of search terms, the history and the popular searches. Each getter hands back
 * the list itself, which is null unless filled.
 */
package com.app.tradewheel.Models.SearchHistoryModels;

import java.util.List;

public class Data {
    private List<String> search_history;
    private List<String> popular_searches;

    public List<String> getSearch_history() {
        return search_history;
    }

    public List<String> getPopular_searches() {
        return popular_searches;
    }
}
