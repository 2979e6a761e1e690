/*
 * Holds a payment quote read from JSON by Gson: the price, coin and payment availability, star
 * counts, an unlock flag and an optional discount price. Only the unlock flag can change after
 * parsing.
 */
package com.belvivia.shanyi.feature.game;

import com.google.gson.annotations.SerializedName;

public final class PaymentInfo {
    @SerializedName("amount")
    private int amount;
    @SerializedName("game_coin_available")
    private int gameCoinAvailable;
    @SerializedName("payment_available")
    private int paymentAvailable;
    @SerializedName("is_unlock")
    private boolean isUnlockFlag;
    @SerializedName("star_amount")
    private int starAmount;
    @SerializedName("single_game_star")
    private int singleGameStar;
    @SerializedName("single_game_star_use")
    private int singleGameStarUse;

    // 折扣价格，未设置时为-1
    public int getDiscountAmount() {
        return discountAmount;
    }

    /**
     * Gson builds this class through its implicit no-arg constructor, so the -1 stays whenever the
     * JSON lacks discount_amount or gives it as null.
     */
    @SerializedName("discount_amount")
    private int discountAmount = -1;

    public int getAmount() {
        return amount;
    }

    public int getGameCoinAvailable() {
        return gameCoinAvailable;
    }

    public int getPaymentAvailable() {
        return paymentAvailable;
    }

    public int getStarAmount() {
        return starAmount;
    }

    public int getSingleGameStar() {
        return singleGameStar;
    }

    public int getSingleGameStarUse() {
        return singleGameStarUse;
    }

    public boolean isUnlock() {
        return isUnlockFlag;
    }

    public void setUnlock(boolean unlock) {
        isUnlockFlag = unlock;
    }
}
