/*
 * Contract for the record list, whose view supplies the record type used for each page request.
 */
package com.belvivia.shanyi.feature.user.record;

import com.belvivia.arch.app.collection.CollectionContract;

/**
 * 支付记录
 */
public interface PayRecordContract {

	interface View2 extends CollectionContract.View2 {

		int getType();


	}

	interface Presenter extends CollectionContract.Presenter {
	}
}
