/*
 * The innermost entry under Child_inds: only an id and a name.
 */
package com.app.tradewheel.Models.ViewAllModels;

public class Childs {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
