/*
 * Wraps one list of Parent_inds, stored and returned as the same reference; it stays null until
 * set.
 */
package com.app.tradewheel.Models.All_IndustryModels;

import java.util.List;

public class Data {
    private List<Parent_inds> parent_inds;

    public void setParent_inds(List<Parent_inds> parent_inds) {
        this.parent_inds = parent_inds;
    }

    public List<Parent_inds> getParent_inds() {
        return parent_inds;
    }
}
