/*
 * Holds a name and a color filled by Gson from JSON keys of the same names, and passes them
 * between components as a Parcelable.
 */
package com.belvivia.shanyi.feature.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Corner implements Parcelable {
    @SerializedName("name")
    private String name;
    @SerializedName("color")
    private String color;

    public Corner() {
    }

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.color);
    }

    /**
     * Reads the fields in the order writeToParcel writes them, name then color; changing one order
     * without the other swaps the two values.
     */
    protected Corner(Parcel in) {
        this.name = in.readString();
        this.color = in.readString();
    }

    public static final Creator<Corner> CREATOR = new Creator<Corner>() {
        @Override
        public Corner createFromParcel(Parcel source) {
            return new Corner(source);
        }

        @Override
        public Corner[] newArray(int size) {
            return new Corner[size];
        }
    };
}
