/*
 * Two public string constants, named as a preferences file and the key of an entry within it.
 */
package com.app.tradewheel.LocalDatabase;

public class Fav {
    public static final String PREFS_NAME = "NISA_PROJECT_FAV_PRODUCT";
    public static final String FAVORITES = "FAV_ITEMS";
}
