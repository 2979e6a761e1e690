/*
 * Turns each loaded page of PayRecords into PayRecordItems, stamping each item with the type the
 * presenter set before the request.
 */
package com.belvivia.shanyi.feature.user.record;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.user.record.item.PayRecordItem;

import java.util.List;

/**
 * 支付记录
 */
public class PayRecordModel extends CollectionModel<PagedList<PayRecord>> {
	private int type;

	/**
	 * Appends items in list order; an empty page adds nothing.
	 */
	@Override
	protected void bindData(PagedList<PayRecord> payRecordPagedList, List<CollectionItem> items) {
		for (PayRecord item : payRecordPagedList.getList()) {
			items.add(new PayRecordItem(item, type));
		}
	}

	public void setType(int type) {
		this.type = type;
	}
}
