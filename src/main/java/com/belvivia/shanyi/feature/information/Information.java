/*
 * Parcelable article model filled by Gson from the keys below and sent through a Parcel with the
 * same six fields; a missing key leaves the strings null and id and views 0.
 */
package com.belvivia.shanyi.feature.information;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One news / guide article of the information lists (news lists, a work's news, search results).
 */
public class Information implements Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("image")
    private String image;

    @SerializedName("cate_name")
    private String cateName;

    @SerializedName("time")
    private String time;

    @SerializedName("views")
    private int views;

    public Information() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (id, title, image, cateName,
     * time, views); a field added on one side must be added at the same spot on the other, or
     * later values land in the wrong fields.
     */
    protected Information(Parcel in) {
        id = in.readInt();
        title = in.readString();
        image = in.readString();
        cateName = in.readString();
        time = in.readString();
        views = in.readInt();
    }

    public static final Creator<Information> CREATOR = new Creator<Information>() {
        @Override
        public Information createFromParcel(Parcel in) {
            return new Information(in);
        }

        @Override
        public Information[] newArray(int size) {
            return new Information[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(cateName);
        dest.writeString(time);
        dest.writeInt(views);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getCateName() {
        return cateName;
    }

    public String getTime() {
        return time;
    }

    public int getViews() {
        return views;
    }
}
