package com.app.tradewheel.Models.ViewAllModels;

import java.util.List;

public class Child_inds {
    private int id;
    private String name;
    private List<Childs> childs;

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public void setChilds(List<Childs> childs) {
        this.childs = childs;
    }
    public List<Childs> getChilds() {
        return childs;
    }
}
