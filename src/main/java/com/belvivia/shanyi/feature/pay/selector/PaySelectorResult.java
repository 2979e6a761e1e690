/*
 * Carries the prices, balances and flags of one pay choice between screens as a Parcelable.
 * Writing and reading share one fixed order: seven ints, then selectedPrice, two boolean bytes and
 * starPrice. Besides plain accessors, it derives the effective price, the pay amount, the pay type
 * code and whether a special price applies.
 */
package com.belvivia.shanyi.feature.pay.selector;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付选择结果，用于在界面之间传递数据。
 */
public class PaySelectorResult implements Parcelable {
    /**
     * 特惠价格。
     */
    private int selectedPrice = -1;
    /**
     * 是否已使用优惠券。
     */
    private boolean couponUsed = false;
    /**
     * 是否为鲨币支付类型。
     */
    private boolean shanbiPay = true;
    /**
     * The presenter uses this value as the shanbi balance in normal mode and compares it with the
     * payable price.
     */
    private int coinPrice;
    private int coinBalance;
    private int starBalance;
    private int payAmount;
    private int originalPrice;
    private int discountAmount;
    private int minPrice;
    private int starPrice;

    public PaySelectorResult() {
    }

    /**
     * Must read in exactly the order writeToParcel writes, or values land in the wrong fields.
     * Booleans come back from bytes, and any non-zero byte is true.
     */
    protected PaySelectorResult(Parcel in) {
        coinPrice = in.readInt();
        coinBalance = in.readInt();
        starBalance = in.readInt();
        payAmount = in.readInt();
        originalPrice = in.readInt();
        discountAmount = in.readInt();
        minPrice = in.readInt();
        selectedPrice = in.readInt();
        couponUsed = in.readByte() != 0;
        shanbiPay = in.readByte() != 0;
        starPrice = in.readInt();
    }

    public void setStarBalance(int starBalance) {
        this.starBalance = starBalance;
    }

    public int getCoinPrice() {
        return coinPrice;
    }

    public int getCoinBalance() {
        return coinBalance;
    }

    public int getSelectedPrice() {
        return selectedPrice;
    }

    public int getEffectivePrice() {
        // Uses selectedPrice only when it is positive: 80 with originalPrice 100 gives 80, while
        // the default -1 or 0 gives 100.
        return selectedPrice > 0 ? selectedPrice : originalPrice;
    }

    public int getStarPrice() {
        return starPrice;
    }

    public int getPayAmount() {
        // Returns 0 once the raw amount covers starBalance plus discountAmount. payAmount 50 with
        // starBalance 30 and discountAmount 10 gives 0 because 50 >= 40, while payAmount 20 stays
        // 20.
        return payAmount >= getStarBalance() + discountAmount ? 0 : payAmount;
    }

    /**
     * Returns the same value as getCoinPrice, as the next getter does for getCoinBalance.
     */
    public int getShanbiPrice() {
        return coinPrice;
    }

    public int getShanbiBalance() {
        return coinBalance;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public int getDiscountAmount() {
        return discountAmount;
    }

    public int getPayType() {
        // 1 for shanbi pay and 2 otherwise; the code is sent with the coupon list request.
        return shanbiPay ? 1 : 2;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public int getStarBalance() {
        return starBalance;
    }

    public boolean isSpecialPrice() {
        // The default selectedPrice of -1 is never special. 80 with minPrice -1 and originalPrice
        // 100 is special, while a value equal to either of those is not.
        return selectedPrice >= 0 && selectedPrice != minPrice && selectedPrice != originalPrice;
    }

    public boolean isCouponUsed() {
        return couponUsed;
    }

    public boolean isShanbiPay() {
        return shanbiPay;
    }

    public void setSelectedPrice(int selectedPrice) {
        this.selectedPrice = selectedPrice;
    }

    public void setStarPrice(int starPrice) {
        this.starPrice = starPrice;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public void setCoinPrice(int coinPrice) {
        this.coinPrice = coinPrice;
    }

    public void setCoinBalance(int coinBalance) {
        this.coinBalance = coinBalance;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setDiscountAmount(int discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setCouponUsed(boolean couponUsed) {
        this.couponUsed = couponUsed;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setShanbiPay(boolean shanbiPay) {
        this.shanbiPay = shanbiPay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here defines the parcel format that the Parcel constructor reads.
        dest.writeInt(coinPrice);
        dest.writeInt(coinBalance);
        dest.writeInt(starBalance);
        dest.writeInt(payAmount);
        dest.writeInt(originalPrice);
        dest.writeInt(discountAmount);
        dest.writeInt(minPrice);
        dest.writeInt(selectedPrice);
        dest.writeByte((byte) (couponUsed ? 1 : 0));
        dest.writeByte((byte) (shanbiPay ? 1 : 0));
        dest.writeInt(starPrice);
    }

    /**
     * Static creator that Parcelable requires; it rebuilds instances through the Parcel
     * constructor.
     */
    public static final Creator<PaySelectorResult> CREATOR =
            new Creator<PaySelectorResult>() {
                @Override
                public PaySelectorResult createFromParcel(Parcel in) {
                    return new PaySelectorResult(in);
                }

                @Override
                public PaySelectorResult[] newArray(int size) {
                    return new PaySelectorResult[size];
                }
            };
}
