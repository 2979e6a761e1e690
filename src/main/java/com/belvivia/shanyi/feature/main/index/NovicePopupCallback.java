package com.belvivia.shanyi.feature.main.index;

import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;

import java.lang.ref.WeakReference;

/**
 * Handles the new-user entry picture that the index page shows after its first tip: tapping the
 * picture opens the new-user rewards, closing it does nothing more.
 */
public class NovicePopupCallback implements IndexCallback {

    private final WeakReference<IndexFragment> fragmentRef;

    public NovicePopupCallback(IndexFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    /** The close icon: the dialog is already dismissed. */
    @Override
    public void onRefresh() {
    }

    /** The picture: opens the new-user rewards page. */
    @Override
    public void onRetry() {
        IndexFragment fragment = fragmentRef.get();
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Analytics.trackEvent("main_novicewelfare");
        Contracts.Router router = fragment.getRouter();
        if (router instanceof PageView) {
            ((PageView) router).openNewbieReward();
        }
    }
}
