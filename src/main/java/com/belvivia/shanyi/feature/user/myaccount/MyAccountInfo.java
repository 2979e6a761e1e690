/*
 * Holds the account data returned by the account service, filled by Gson from the JSON keys named
 * in the SerializedName annotations. There are only getters, so values come solely from
 * deserialization; the nested CoinPackage and ZcoinTip classes map the coin_package object and
 * each zcoin_tips element. MyAccountPresenter reads only paymentAvailable and gameCoinAvailable
 * from it.
 */
package com.belvivia.shanyi.feature.user.myaccount;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyAccountInfo {

    /**
     * A key missing from the JSON leaves its field at the Java default: 0 for ints, false for
     * booleans, and null for strings, objects and the list.
     */
    @SerializedName("payment_available")
    private int paymentAvailable;
    @SerializedName("game_coin_available")
    private int gameCoinAvailable;
    @SerializedName("first_coin_desc")
    private String firstCoinDesc;
    @SerializedName("daily_coin_desc")
    private String dailyCoinDesc;
    @SerializedName("coin_package")
    private CoinPackage coinPackage;
    @SerializedName("zcoin_payment_available")
    private int zcoinPaymentAvailable;
    /**
     * Null when the key is absent and empty when the JSON array is empty, so callers must handle
     * both.
     */
    @SerializedName("zcoin_tips")
    private ArrayList<ZcoinTip> zcoinTips;

    public static class CoinPackage {

        @SerializedName("daily_coin")
        private boolean dailyCoin;
        @SerializedName("first_coin")
        private boolean firstCoin;
        @SerializedName("expired_at")
        private String expiredAt;

        public boolean isDailyCoin() {
            return dailyCoin;
        }

        public boolean isFirstCoin() {
            return firstCoin;
        }

        public String getExpiredAt() {
            return expiredAt;
        }
    }

    public static class ZcoinTip {

        /**
         * day and overtime are kept as strings, while overDay and fromValue are parsed as ints, so
         * a non-numeric overday or from value makes deserialization fail.
         */
        @SerializedName("bag_id")
        private int bagId;
        @SerializedName("amount")
        private String amount;
        @SerializedName("overtime")
        private String overtime;
        @SerializedName("day")
        private String day;
        @SerializedName("overday")
        private int overDay;
        @SerializedName("from")
        private int fromValue;

        public String getAmount() {
            return amount;
        }

        public int getBagId() {
            return bagId;
        }

        public String getDay() {
            return day;
        }

        public int getFromValue() {
            return fromValue;
        }

        public int getOverDay() {
            return overDay;
        }

        public String getOvertime() {
            return overtime;
        }
    }

    public CoinPackage getCoinPackage() {
        return coinPackage;
    }

    public String getDailyCoinDesc() {
        return dailyCoinDesc;
    }

    public int getZcoinPaymentAvailable() {
        return zcoinPaymentAvailable;
    }


    public int getGameCoinAvailable() {
        return gameCoinAvailable;
    }

    public String getFirstCoinDesc() {
        return firstCoinDesc;
    }

    public int getPaymentAvailable() {
        return paymentAvailable;
    }

    public ArrayList<ZcoinTip> getZcoinTips() {
        return zcoinTips;
    }
}
