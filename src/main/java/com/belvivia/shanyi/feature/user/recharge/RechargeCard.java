/*
 * Holds one recharge option, parsed by Gson from the server fields named in the annotations, and
 * can be passed between Android components as a Parcelable. Parceling writes six fields in a fixed
 * order, and the Parcel constructor reads them back in that same order through CREATOR.
 */
package com.belvivia.shanyi.feature.user.recharge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RechargeCard implements Parcelable {
    @SerializedName("amount")
    private long amount;
    @SerializedName("corner_text")
    private String cornerText;
    @SerializedName("pay_amount")
    private float payAmount;

    @SerializedName("first_give_stars")
    private int firstGiveStars;

    @SerializedName("daily_give_stars")
    private int dailyGiveStars;

    @SerializedName("id")
    private int cardId;

    /**
     * Gson fills the fields after this empty constructor.
     */
    public RechargeCard() {
    }

    public long getAmount() {
        return amount;
    }

    public String getCornerText() {
        return cornerText;
    }

    public int getDailyGiveStars() {
        return dailyGiveStars;
    }

    public int getFirstGiveStars() {
        return firstGiveStars;
    }

    public int getCardId() {
        return cardId;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setDailyGiveStars(int dailyGiveStars) {
        this.dailyGiveStars = dailyGiveStars;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is amount, payAmount, cardId, cornerText, firstGiveStars,
        // dailyGiveStars, and it must match the reads in the Parcel constructor. A new field has
        // to go at the same spot in both.
        dest.writeLong(this.amount);
        dest.writeFloat(this.payAmount);
        dest.writeInt(this.cardId);
        dest.writeString(this.cornerText);
        dest.writeInt(this.firstGiveStars);
        dest.writeInt(this.dailyGiveStars);
    }

    protected RechargeCard(Parcel in) {
        this.amount = in.readLong();
        this.payAmount = in.readFloat();
        this.cardId = in.readInt();
        this.cornerText = in.readString();
        this.firstGiveStars = in.readInt();
        this.dailyGiveStars = in.readInt();
    }

    public static final Parcelable.Creator<RechargeCard> CREATOR = new Parcelable.Creator<RechargeCard>() {
        @Override
        public RechargeCard createFromParcel(Parcel source) {
            return new RechargeCard(source);
        }

        @Override
        public RechargeCard[] newArray(int size) {
            return new RechargeCard[size];
        }
    };

    /**
     * Used for custom amounts. Both ints widen, so new RechargeCard(50, 50) gives amount 50L and
     * payAmount 50.0f. cardId, cornerText and the star counts keep their defaults of 0 and null.
     */
    public RechargeCard(int amount, int payAmount) {
        this.amount = amount;
        this.payAmount = payAmount;
    }

}
