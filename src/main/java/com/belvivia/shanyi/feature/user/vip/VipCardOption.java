package com.belvivia.shanyi.feature.user.vip;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One VIP card ("闪卡") on offer: limit is its length in days, value what it costs now and price
 * the original price shown struck through. Handed to the payment page as the "vip_card" extra.
 */
public class VipCardOption implements Parcelable {

    @SerializedName("option_id")
    private int optionId;

    @SerializedName("name")
    private String name;

    @SerializedName("desc")
    private String desc;

    @SerializedName("boon")
    private String boon;

    /** The tip shown under the cards while this card is selected. */
    @SerializedName("tip")
    private String tip;

    @SerializedName("limit")
    private int limit;

    @SerializedName("value")
    private int value;

    @SerializedName("price")
    private int price;

    public VipCardOption() {
    }

    protected VipCardOption(Parcel in) {
        optionId = in.readInt();
        name = in.readString();
        desc = in.readString();
        boon = in.readString();
        tip = in.readString();
        limit = in.readInt();
        value = in.readInt();
        price = in.readInt();
    }

    public static final Creator<VipCardOption> CREATOR = new Creator<VipCardOption>() {
        @Override
        public VipCardOption createFromParcel(Parcel in) {
            return new VipCardOption(in);
        }

        @Override
        public VipCardOption[] newArray(int size) {
            return new VipCardOption[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(optionId);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(boon);
        dest.writeString(tip);
        dest.writeInt(limit);
        dest.writeInt(value);
        dest.writeInt(price);
    }

    public int getOptionId() {
        return optionId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getBoon() {
        return boon;
    }

    public String getTip() {
        return tip;
    }

    public int getLimit() {
        return limit;
    }

    public int getValue() {
        return value;
    }

    public int getPrice() {
        return price;
    }
}
