/*
 * View and presenter contract for one tip card, whose view shows either a single reward row or the
 * receive and daily rows, plus a price.
 */
package com.belvivia.shanyi.feature.user.recharge.tip;

import com.belvivia.arch.app.collection.ItemContract;

public interface TipCardItemContract {

	interface View2 extends ItemContract.ItemView {
		void showPrices(String rechargeGetText, String receiveText, String dailyText);

		/**
		 * 显示价格
		 */
		void showPrice(String str);

	}

	interface Presenter extends ItemContract.Presenter {

	}
}
