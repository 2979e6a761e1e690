/*
 * Keeps the offline bar in step with network events and sends bar taps to the router's Wi-Fi
 * settings page.
 */
package com.belvivia.shanyi.feature.app.offline;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.core.Model;
import com.belvivia.arch.event.StickySubscriber;
import com.belvivia.arch.network.NetworkType;
import com.belvivia.shanyi.route.PageView;

public class OfflinePresenter extends
		PassivePresenter<OfflineContract.OfflineView, Model, PageView> implements OfflineContract.Presenter,
		StickySubscriber {

	@Override
	public void onBarClick() {
		getRouter().openWifiSettings();
	}

	public void onEvent(NetworkType networkType) {
		// The bar is visible only while the network type reports none.
		getView().setVisible(networkType.isNone());
	}
}
