/*
 * Passes the item's record and type straight to the view, so all per-type formatting happens in
 * PayRecordViewHolder.
 */
package com.belvivia.shanyi.feature.user.record.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.feature.user.record.PayRecord;
import com.belvivia.shanyi.route.PageView;

/**
 * 支付记录
 */
public class PayRecordItemPresenter extends ItemPresenter<PayRecordItemContract.View2, PayRecordItem, PageView>
        implements PayRecordItemContract.Presenter {

	@Override
	protected void onNormalState() {
		super.onNormalState();
		PayRecord record = getModel().getRecord();
		int type = getModel().getType();
		getView().showRecord(record,type);
	}
}
