/*
 * Gson-mapped record of a single transaction. Each @SerializedName ties a field to its JSON key,
 * for example create_at fills time, and Lombok's @Data generates the getters the item presenter
 * calls.
 */
package com.belvivia.shanyi.feature.user.tradingrecord.item;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class TradingRecord {
    @SerializedName(value = "uid")
    private int uid;

    @SerializedName(value = "create_at")
    private String time;

    @SerializedName(value = "card_id")
    private int cardId;

    @SerializedName(value = "amount")
    private int amount;

    @SerializedName(value = "pay_way_str")
    private String payWay;

    @SerializedName(value = "card_name")
    private String name;

    @SerializedName(value = "start_time")
    private String startTime;

    @SerializedName(value = "end_time")
    private String endTime;

}
