/*
 * Wraps a single Buyoffer, unlike the search Data, which holds a list; it is null until set.
 */
package com.app.tradewheel.Models.BuyOffersDetailsModels;

public class Data {
    private Buyoffer buyoffer;

    public void setBuyoffer(Buyoffer buyoffer) {
        this.buyoffer = buyoffer;
    }

    public Buyoffer getBuyoffer() {
        return buyoffer;
    }
}
