/*
 * Holds exactly three category groups in fixed slots, each of its own type even though the three
 * types have the same shape, and any slot left unset returns null.
 */
package com.app.tradewheel.Models.HomeDataModels;

public class Hot_categories {
    private OneModel one;
    private TwoModel two;
    private ThreeModel three;

    public OneModel getOne() {
        return one;
    }

    public void setOne(OneModel one) {
        this.one = one;
    }

    public TwoModel getTwo() {
        return two;
    }

    public void setTwo(TwoModel two) {
        this.two = two;
    }

    public ThreeModel getThree() {
        return three;
    }

    public void setThree(ThreeModel three) {
        this.three = three;
    }
}
