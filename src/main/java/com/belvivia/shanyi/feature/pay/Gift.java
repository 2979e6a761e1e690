/*
 * Gift record that Gson parses from the server and that Android components pass around as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order, because
 * Parcel values are read back by position. CREATOR is the entry point Android uses to rebuild a
 * Gift or an array of them.
 */
package com.belvivia.shanyi.feature.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Gift implements Parcelable {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("price")
    private int price;
    @SerializedName("price_type")
    private int priceType;
    @SerializedName("update_time")
    private String updateTime;
    @SerializedName("image_list")
    private List<String> imageList;
    @SerializedName("contribution")
    private long contribution;
    @SerializedName("gift_amount")
    private int giftAmount;

    public long getContribution() {
        return contribution;
    }

    /**
     * Empty constructor; Gson uses a no-argument constructor when one exists.
     */
    public Gift() {

    }


    public String getDescription() {
        return description;
    }

    public int getGiftAmount() {
        return giftAmount;
    }

    public int getId() {
        return id;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(price);
        dest.writeInt(priceType);
        dest.writeString(updateTime);
        dest.writeLong(contribution);
        // The list goes last, matching the read order in the Parcel constructor.
        dest.writeStringList(imageList);
    }

    protected Gift(Parcel in) {
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        price = in.readInt();
        priceType = in.readInt();
        updateTime = in.readString();
        contribution = in.readLong();
        // The list is always null at this point, so a fresh ArrayList is created for
        // readStringList, which adds into an existing list.
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        in.readStringList(imageList);
    }

    public static final Creator<Gift> CREATOR = new Creator<Gift>() {
        @Override
        public Gift createFromParcel(Parcel source) {
            return new Gift(source);
        }

        @Override
        public Gift[] newArray(int size) {
            return new Gift[size];
        }
    };
}
