/*
 * Wraps a list of Buyoffer; the getter returns the stored list itself, and it is null until set.
 */
package com.app.tradewheel.Models.BuyOffersSearchModels;

import java.util.List;

public class Data {
    private List<Buyoffer> buyoffer;

    public void setBuyoffer(List<Buyoffer> buyoffer) {
        this.buyoffer = buyoffer;
    }

    public List<Buyoffer> getBuyoffer() {
        return buyoffer;
    }
}
