/*
 * Same shape as the other slot types, used for the third hot-category slot: a heading plus a
 * by-reference sub-category list that may be null.
 */
package com.app.tradewheel.Models.HomeDataModels;

import java.util.ArrayList;

public class ThreeModel {
    private String heading;
    private ArrayList<Sub_cat> sub_cat;

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getHeading() {
        return heading;
    }

    public void setSub_cat(ArrayList<Sub_cat> sub_cat) {
        this.sub_cat = sub_cat;
    }

    public ArrayList<Sub_cat> getSub_cat() {
        return sub_cat;
    }
}
