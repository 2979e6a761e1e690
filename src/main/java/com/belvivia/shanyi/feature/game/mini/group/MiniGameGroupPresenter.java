/*
 * Presenter for the mini-game group screen. It logs analytics on tab changes and opens search
 * through the router.
 */
package com.belvivia.shanyi.feature.game.mini.group;

import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;

public class MiniGameGroupPresenter extends GroupPresenter<MiniGameGroupContract.MiniGameGroupView,
        MiniGameGroupPage, PageView> implements MiniGameGroupContract.Presenter {


    @Override
    public void onPageSelected(int position) {
        // Base handling runs first, then the event is logged for every selection.
        super.onPageSelected(position);
        Analytics.trackEvent("action_litework_sorting");
    }

    @Override
    public void search() {
        getRouter().openSearch();
        Analytics.trackEvent("action_litework_search");
    }
}
