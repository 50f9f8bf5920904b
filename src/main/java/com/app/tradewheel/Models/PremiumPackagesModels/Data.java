/*
 * Top-level data for the premium packages screen: a banner string, heading text, per-tier
 * brochures and the packages table. Each part is set and read independently through its accessors,
 * and any part never set reads as null.
 */
package com.app.tradewheel.Models.PremiumPackagesModels;

public class Data {
    private String banner;
    private String heading_text;
    private Brochures brochures;
    private Packages packages;

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getBanner() {
        return banner;
    }

    public void setHeading_text(String heading_text) {
        this.heading_text = heading_text;
    }

    public String getHeading_text() {
        return heading_text;
    }

    public void setBrochures(Brochures brochures) {
        this.brochures = brochures;
    }

    public Brochures getBrochures() {
        return brochures;
    }

    public void setPackages(Packages packages) {
        this.packages = packages;
    }

    public Packages getPackages() {
        return packages;
    }
}
