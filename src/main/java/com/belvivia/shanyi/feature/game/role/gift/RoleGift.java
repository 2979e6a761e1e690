/*
 * Gson data object for one gift offered to a role, read only through getters. The presenter and
 * view holder in this package take its image, name, price, type, guard value, owned amount and
 * expiry text from it.
 */
package com.belvivia.shanyi.feature.game.role.gift;

import com.google.gson.annotations.SerializedName;

public class RoleGift {
    /**
     * Gson accepts either "id" or "gift_id" here, and "name" or "gift_name" below, so one class
     * parses both key spellings.
     */
    @SerializedName(value = "id", alternate = {"gift_id"})
    private int id;
    @SerializedName(value = "name", alternate = {"gift_name"})
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("trends_image")
    private String trendsImage;
    @SerializedName("desc")
    private String desc;
    /**
     * The view code shows type 1 as "免费" and appends "星星" to type 2 prices and "闪币" to type 3
     * prices; any other value shows the bare number.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("price")
    private int price;
    @SerializedName("guard_value")
    private int guardValue;
    @SerializedName("sort")
    private String sort;
    @SerializedName("client")
    private int client;
    /**
     * In VIP mode this count replaces the price on the row and caps how many can be sent at once.
     */
    @SerializedName("gift_amount")
    private int giftAmount;
    @SerializedName("over_time")
    private String overTime;
    @SerializedName("over_time_timestamp")
    private long overTimeTimestamp;

    public int getClient() {
        return client;
    }

    public String getDesc() {
        return desc;
    }

    public int getGiftAmount() {
        return giftAmount;
    }

    public int getGuardValue() {
        return guardValue;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getOverTime() {
        return overTime;
    }

    public long getOverTimeTimestamp() {
        return overTimeTimestamp;
    }

    public int getPrice() {
        return price;
    }

    public String getSort() {
        return sort;
    }

    public String getTrendsImage() {
        return trendsImage;
    }

    public int getType() {
        return type;
    }
}
