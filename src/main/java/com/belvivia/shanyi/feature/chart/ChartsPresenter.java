/*
 * Presenter for the leaderboard group. It logs an analytics event naming each selected tab, moves
 * the pager to the tab that ChartsTypeLoader reads from the route, and opens the help web page
 * when a ChartsHelpEvent arrives.
 */
package com.belvivia.shanyi.feature.chart;

import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.route.PageView;

public class ChartsPresenter extends GroupPresenter<ChartsContract.ChartsView, ChartsTypeLoader, PageView>
        implements ChartsContract.Presenter {

    /**
     * -1 matches no tab, so the first render while the view is on page 0 always applies the
     * requested tab. After that, the same index is not applied again.
     */
    private int selectedTab = -1;

    @Override
    public void onPageSelected(int tab) {
        // Any tab outside 0 to 4 keeps this default name.
        String tabName = "粉丝榜";
        switch (tab) {
            case 0:
                tabName = "粉丝榜";
                break;
            case 1:
                tabName = "人气榜";
                break;
            case 2:
                tabName = "角色榜";
                break;
            case 3:
                tabName = "作者榜";
                break;
            case 4:
                tabName = "土豪榜";
                break;
        }
        Analytics.trackEventWithValue("action_leaderboards_tab", "type", tabName);
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        // The jump happens only while the pager is on page 0. Once the pager has moved to another
        // tab, this check does nothing.
        if (getView() != null && getView().getCurrentItem() == 0) {
            if (getModel().getTypeIndex() != selectedTab) {
                getView().selectPage(getModel().getTypeIndex());
                selectedTab = getModel().getTypeIndex();
            }
        }
    }

    public void onEvent(ChartsHelpEvent event) {
        String url = Environment2.getInstance().getApiHost() + "/html/help/rank_desc.html";
        getRouter().openWebUrl(url, "榜单说明");
    }

}
