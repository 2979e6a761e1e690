/*
 * Parcelable share-reward setting read by Gson: a trigger code, its trigger name and a list of
 * Bonus entries.
 */
package com.belvivia.shanyi.feature.game.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShareReward implements Parcelable {

    /**
     * Public as well as exposed through getBonuses, so callers may read or replace the list
     * directly.
     */
    @SerializedName("bonus")
    public List<Bonus> bonuses;

    @SerializedName("trigger_name")
    private String triggerName;

    @SerializedName("trigger")
    private int trigger;

    public List<Bonus> getBonuses() {
        return bonuses;
    }

    public String getTriggerName() {
        return triggerName;
    }

    public int getTrigger() {
        return trigger;
    }

    public static final Creator<ShareReward> CREATOR = new Creator<ShareReward>() {
        @Override
        public ShareReward createFromParcel(Parcel in) {
            return new ShareReward(in);
        }

        @Override
        public ShareReward[] newArray(int size) {
            return new ShareReward[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeToParcel and the Parcel constructor must stay symmetric: each field written here
        // has to be read there in the same order.
        dest.writeInt(this.trigger);
    }

    protected ShareReward(Parcel in) {
        this.trigger = in.readInt();
    }
}
