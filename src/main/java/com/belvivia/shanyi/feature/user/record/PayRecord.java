/*
 * Gson-mapped payment record whose fields are all kept as strings. PayRecordViewHolder reads the
 * pay_* fields for type 1, consume_desc and consume_way for types 2 and 4, consume_amount for type
 * 2, way and desc for type 3, and game_coin for types 3 and 4.
 */
package com.belvivia.shanyi.feature.user.record;

import com.google.gson.annotations.SerializedName;

/**
 * 支付记录
 */
public class PayRecord {

	@SerializedName("pay_type")
	private String payType;
	@SerializedName("amount")
	private String amount;
	@SerializedName("pay_desc")
	private String payDesc;

	@SerializedName("consume_way")
	private String consumeWay;
	@SerializedName("consume_amount")
	private String consumeAmount;
	@SerializedName("consume_desc")
	private String consumeDesc;
	/**
	 * Shown as is for every record type, with no date parsing.
	 */
	@SerializedName("create_at")
	private String createAt;

	@SerializedName("way")
	private String way;
	@SerializedName("desc")
	private String desc;
	@SerializedName("game_coin")
	private String gameCoin;

	public String getAmount() {
		return amount;
	}

	public String getConsumeAmount() {
		return consumeAmount;
	}

	public String getConsumeDesc() {
		return consumeDesc;
	}

	public String getConsumeWay() {
		return consumeWay;
	}

	public String getCreateAt() {
		return createAt;
	}

	public String getDesc() {
		return desc;
	}

	public String getGameCoin() {
		return gameCoin;
	}

	public String getPayDesc() {
		return payDesc;
	}

	public String getPayType() {
		return payType;
	}

	public String getWay() {
		return way;
	}
}
