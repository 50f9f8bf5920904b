/*
 * Wraps the Child_inds list, which is returned uncopied and may be null.
 */
package com.app.tradewheel.Models.ViewAllModels;

import java.util.List;

public class Data {
    private List<Child_inds> child_inds;

    public List<Child_inds> getChild_inds() {
        return child_inds;
    }
}
