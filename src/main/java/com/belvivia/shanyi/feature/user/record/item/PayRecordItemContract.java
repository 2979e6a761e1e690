/*
 * Contract for one record row; the view receives the record and its type together and picks what
 * to show from the type.
 */
package com.belvivia.shanyi.feature.user.record.item;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.user.record.PayRecord;

/**
 * 支付记录
 */
public interface PayRecordItemContract {

	interface View2 extends ItemContract.ItemView {

		void showRecord(PayRecord record, int type);


	}

	interface Presenter extends ItemContract.Presenter {
	}
}
