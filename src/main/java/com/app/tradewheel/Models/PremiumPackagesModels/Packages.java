/*
 * Pairs a list of key strings with an object holding one string list per tier, both stored by
 * reference and left null until set.
 */
package com.app.tradewheel.Models.PremiumPackagesModels;

import java.util.List;

public class Packages {
    private List<String> array_keys;
    private Array_values array_values;

    public void setArray_keys(List<String> array_keys) {
        this.array_keys = array_keys;
    }

    public List<String> getArray_keys() {
        return array_keys;
    }

    public void setArray_values(Array_values array_values) {
        this.array_values = array_values;
    }

    public Array_values getArray_values() {
        return array_values;
    }
}
