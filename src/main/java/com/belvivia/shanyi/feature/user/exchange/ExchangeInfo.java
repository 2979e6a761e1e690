/*
 * Exchange summary that Gson fills from the JSON keys named in each annotation. ExchangePresenter
 * passes the total minutes to two view calls and the star counts and limit to the others. A key
 * absent from the response leaves its field at 0, which the screen shows as its empty state.
 */
package com.belvivia.shanyi.feature.user.exchange;

import com.google.gson.annotations.SerializedName;

public class ExchangeInfo {

    /**
     * 可兑换的星星数量
     */
    @SerializedName("allow_exchange_star")
    private int allowExchangeStar;

    /**
     * 已兑换时长
     */
    @SerializedName("already_exchange_minutes")
    private int alreadyExchangeMinutes;

    @SerializedName("total_minutes")
    private int totalMinutes;

    /**
     * 本周已兑换的星星数量
     */
    @SerializedName("already_exchange_star")
    private int alreadyExchangeStar;

    /**
     * 兑换上限
     */
    @SerializedName("upper_limit_star")
    private int upperLimitStar;

    public int getAllowExchangeStar() {
        return allowExchangeStar;
    }

    public int getAlreadyExchangeMinutes() {
        return alreadyExchangeMinutes;
    }

    public int getAlreadyExchangeStar() {
        return alreadyExchangeStar;
    }

    public int getTotalMinutes() {
        return totalMinutes;
    }

    public int getUpperLimitStar() {
        return upperLimitStar;
    }
}
