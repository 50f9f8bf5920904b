/*
 * A category with an id, a name and its list of Childs. The list is handed back uncopied and is
 * null unless filled.
 */
package com.app.tradewheel.Models.ViewAllModels;

import java.util.List;

public class Child_inds {
    private int id;
    private String name;
    private List<Childs> childs;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Childs> getChilds() {
        return childs;
    }
}
