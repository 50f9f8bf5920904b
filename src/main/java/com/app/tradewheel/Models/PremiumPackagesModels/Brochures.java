/*
 * Holds one string per package tier, named the same as the tiers in the package value lists, each
 * stored as given and null until set.
 */
package com.app.tradewheel.Models.PremiumPackagesModels;

public class Brochures {
    private String vip;
    private String gold_advance;
    private String gold;

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getVip() {
        return vip;
    }

    public void setGold_advance(String gold_advance) {
        this.gold_advance = gold_advance;
    }

    public String getGold_advance() {
        return gold_advance;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getGold() {
        return gold;
    }
}
