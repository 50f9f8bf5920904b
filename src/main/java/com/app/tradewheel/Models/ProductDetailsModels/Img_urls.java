/*
 * Holds one image value and carries it through a Parcel: writeToParcel writes it, and the Parcel
 * constructor, called by CREATOR, reads it back.
 */
package com.app.tradewheel.Models.ProductDetailsModels;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable so the image list can be passed to the full image screen.
 */
public class Img_urls implements Parcelable {
    private String image;

    public String getImage() {
        return image;
    }

    protected Img_urls(Parcel in) {
        image = in.readString();
    }

    public static final Creator<Img_urls> CREATOR = new Creator<Img_urls>() {
        @Override
        public Img_urls createFromParcel(Parcel in) {
            return new Img_urls(in);
        }

        @Override
        public Img_urls[] newArray(int size) {
            return new Img_urls[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, so a new field
        // needs adding to both in the same place.
        dest.writeString(image);
    }
}
