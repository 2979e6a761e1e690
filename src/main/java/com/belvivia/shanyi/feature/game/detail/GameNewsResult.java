/*
 * Parcelable holder for a game's news: a list of Information items from "list" and a has-more flag
 * from "more". Gson fills it through the public no-arg constructor, and CREATOR rebuilds it from a
 * Parcel.
 */
package com.belvivia.shanyi.feature.game.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.information.Information;

import java.util.List;

public class GameNewsResult implements Parcelable {

    @SerializedName("list")
    private List<Information> informations;

    @SerializedName("more")
    private boolean hasMore;

    public GameNewsResult() {
    }

    public List<Information> getInformations() {
        return informations;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public static final Creator<GameNewsResult> CREATOR = new Creator<GameNewsResult>() {
        @Override
        public GameNewsResult createFromParcel(Parcel in) {
            return new GameNewsResult(in);
        }

        @Override
        public GameNewsResult[] newArray(int size) {
            return new GameNewsResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, list first and then the flag, must match the read order in the Parcel
        // constructor; the boolean travels as a byte of 1 or 0.
        dest.writeTypedList(this.informations);
        dest.writeByte(this.hasMore ? (byte) 1 : (byte) 0);
    }

    protected GameNewsResult(Parcel in) {
        this.informations = in.createTypedArrayList(Information.CREATOR);
        // Any nonzero byte reads back as true.
        this.hasMore = in.readByte() != 0;
    }
}
