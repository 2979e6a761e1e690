/*
 * Holds a topic together with a "hot_list" of simple topics, filled by Gson through the
 * SerializedName mapping and passed between Android components as a Parcelable.
 */
package com.belvivia.shanyi.feature.circle.topic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicResult extends Topic implements Parcelable {

    @SerializedName("hot_list")
    private ArrayList<SimpleTopic> hotList;

    public void setHotList(ArrayList<SimpleTopic> hotList) {
        this.hotList = hotList;
    }

    public ArrayList<SimpleTopic> getHotList() {
        return hotList;
    }

    /**
     * Reads back only what writeToParcel wrote, a typed list of SimpleTopic, so both must keep the
     * same fields in the same order.
     */
    protected TopicResult(Parcel in) {
        hotList = in.createTypedArrayList(SimpleTopic.CREATOR);
    }

    public static final Creator<TopicResult> CREATOR = new Creator<TopicResult>() {
        @Override
        public TopicResult createFromParcel(Parcel in) {
            return new TopicResult(in);
        }

        @Override
        public TopicResult[] newArray(int size) {
            return new TopicResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(hotList);
    }
}
