package com.belvivia.shanyi.feature.user.account.calendar;

import com.google.gson.annotations.SerializedName;

/**
 * What making up a missed sign-in day costs: replenish cards needed, cards the user holds, and
 * the make-ups used so far. isEnough tells whether the user holds enough cards.
 */
public class CalendarInfo {

    @SerializedName("need_count")
    private int needCount;

    @SerializedName("card_count")
    private int cardCount;

    @SerializedName("times")
    private int times;

    public int getNeedCount() {
        return needCount;
    }

    public int getCardCount() {
        return cardCount;
    }

    public int getTimes() {
        return times;
    }

    public boolean isEnough() {
        return cardCount >= needCount;
    }
}
