/*
 * Presenter for the honor screen. When the screen renders, it resolves the starting tab from the
 * route and reads a type parameter; for a nonzero type it fetches honor details and pushes the
 * adorned badges to the view. After rendering finishes, it selects the resolved tab once and then
 * resets it. loadHonors opens the honor description web page on the API host.
 */
package com.belvivia.shanyi.feature.user.myhonor;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.route.PageView;

public class MyHonorPresenter extends
		PassivePresenter<MyHonorContract.View2, HonorTab, PageView> implements
		MyHonorContract.Presenter {

	private int lastSelectedTab = -1;

	/**
	 * Read by the fragment's adapter when it builds the badge page, so it must be set in onRender
	 * before that page is created.
	 */
	private int type = 0;

	public int getType(){
		return type;
	}

	@Override
	protected void onRender() {
		super.onRender();
		// Must run before onRenderComplete, which reads the tab this sets.
		getModel().resolveTab();
		if (getModel().hasParams()) {
			type = getParameters().getInt("type");
		}else {
			type = 0;
		}
		// A type of 0 skips the honor request, so showBadges is never called for it.
		if(type != 0) {
			AppServices.getAccountService()
					.getHonorDetail()
					.subscribe(new ErrorHandlingObserver<HonorData>() {
						@Override
						public void onNext(HonorData honorData) {
							if (honorData != null) {
								getView().showBadges(honorData.getAdornedBadge());
							}
						}
					});
		}
	}

	@Override
	public void onRenderComplete() {
		super.onRenderComplete();
		// The tab stays -1 only when resolveTab saw an unknown id; in that case the view keeps its
		// current page.
		if (getModel().getTab() != lastSelectedTab) {
			getView().showType(getModel().getTab());
		}
		lastSelectedTab = -1;
		// Clearing both values means a later render changes the page only if resolveTab sets a tab
		// again.
		getModel().setTab(-1);
	}

	@Override
	protected void onShown() {
		super.onShown();
	}

	@Override
	public void loadHonors() {
		getRouter().openUrl(Environment2.getInstance().getApiHost() +"/html/honor_desc.html");
	}

}
