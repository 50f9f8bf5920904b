/*
 * Holds one list of strings per package tier (vip, gold_advance and gold), each stored and
 * returned by reference. Unset lists are null rather than empty, so callers must check before
 * iterating.
 */
package com.app.tradewheel.Models.PremiumPackagesModels;

import java.util.List;

public class Array_values {
    private List<String> vip;
    private List<String> gold_advance;
    private List<String> gold;

    public void setVip(List<String> vip) {
        this.vip = vip;
    }

    public List<String> getVip() {
        return vip;
    }

    public void setGold_advance(List<String> gold_advance) {
        this.gold_advance = gold_advance;
    }

    public List<String> getGold_advance() {
        return gold_advance;
    }

    public void setGold(List<String> gold) {
        this.gold = gold;
    }

    public List<String> getGold() {
        return gold;
    }
}
