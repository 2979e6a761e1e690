/*
 * List item that pairs one PayRecord with its record type, which tells the view which fields of
 * the record to show.
 */
package com.belvivia.shanyi.feature.user.record.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.user.record.PayRecord;

/**
 * 支付记录
 */
public class PayRecordItem extends LinkedItem {

	private PayRecord record;
	private int type;// 1充值,2消费,3星星领取记录,4星星消费记录

	/**
	 * The layout id matches the one PayRecordAdapter registers.
	 */
	public PayRecordItem(PayRecord record,int type) {
		setLayoutId(R.layout.app_item_payrecord);
		this.record = record;
		this.type=type;
	}

	public int getType() {
		return type;
	}

	public PayRecord getRecord() {
		return record;
	}
}
