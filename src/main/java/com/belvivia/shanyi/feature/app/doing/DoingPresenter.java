/*
 * Shows the model's message on every view bind, including recycled views. When the once argument
 * is set, it exits the page on deactivation.
 */
package com.belvivia.shanyi.feature.app.doing;

import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.shanyi.route.PageView;

public class DoingPresenter extends AbstractPresenter<DoingContract.DoingView, DoingModel, PageView>
        implements DoingContract.Presenter {

    @Override
    protected void onDeactivated() {
        super.onDeactivated();
        // The once flag defaults to false, so the page stays open unless the flag was set.
        if (getParameters().getBoolean(DoingFragment.EXTRA_ONCE, false)) {
            getRouter().exit();
        }
    }

    @Override
    protected void onViewBound(boolean recycled, boolean pending, boolean show) {
        super.onViewBound(recycled, pending, show);
        getView().showMessage(getModel().getMessage());
    }
}
