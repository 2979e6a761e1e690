/*
 * Describes one discounted package as deserialized by Gson from the server fields named in the
 * annotations. It has only getters, so its values come from deserialization. It is Serializable so
 * it can be passed whole, and RechargePresenter.recharge opens payment for it only when getValue()
 * is above zero.
 */
package com.belvivia.shanyi.feature.user.recharge;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RechargePackage implements Serializable {
    @SerializedName("value")
    private int value;
    @SerializedName("price")
    private int price;
    @SerializedName("name")
    private String packageName;
    @SerializedName("desc")
    private String description;
    @SerializedName("boon")
    private String bonusText;
    @SerializedName("limit")
    private int limit;
    @SerializedName("status")
    private int status;
    @SerializedName("option_id")
    private int optionId;
    /**
     * Nested object under "desc_params"; it stays null when the response omits it.
     */
    @SerializedName("desc_params")
    private PackageDescription descParams;

    public String getBonusText() {
        return bonusText;
    }

    public String getDescription() {
        return description;
    }

    public PackageDescription getDescParams() {
        return descParams;
    }

    public int getLimit() {
        return limit;
    }

    public int getOptionId() {
        return optionId;
    }

    public int getPrice() {
        return price;
    }

    public String getName() {
        return packageName;
    }

    public int getStatus() {
        return status;
    }

    public int getValue() {
        return value;
    }

    /**
     * Daily, first and total coin counts of a package, each left at 0 when its field is missing.
     */
    public static class PackageDescription implements Serializable {

        @SerializedName("daily_coin")
        private int dailyCoin;
        @SerializedName("first_coin")
        private int firstCoin;
        @SerializedName("total_coin")
        private int totalCoin;

        public int getDailyCoin() {
            return dailyCoin;
        }

        public int getFirstCoin() {
            return firstCoin;
        }

        public int getTotalCoin() {
            return totalCoin;
        }
    }
}
