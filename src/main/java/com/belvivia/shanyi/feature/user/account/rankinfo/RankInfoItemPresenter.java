/*
 * Presenter for the ranking summary. On entering the normal state it shows the logged-in user from
 * AccountManager and the figures for the item's current ranking type. A tab switch records an
 * analytics event, stores the new type on the item, posts a RankRefreshEvent on EventBus2 for
 * other listeners and redraws the figures. An avatar tap opens the user's author page.
 */
package com.belvivia.shanyi.feature.user.account.rankinfo;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.user.account.RankRefreshEvent;
import com.belvivia.shanyi.route.PageView;

public class RankInfoItemPresenter extends ItemPresenter<RankInfoItemContract.RankInfoView, RankInfoItem, PageView> implements RankInfoItemContract.Presenter {
    private void updateRankInfo() {
        if (getModel().getRankType() == 0) {
            getView().showRankInfo(getModel().getInfo().getMonthlyRank(), getModel().getInfo().getMonthlyTotal(), getModel().getRankType());
        } else {
            getView().showRankInfo(getModel().getInfo().getGlobalRank(), getModel().getInfo().getTotal(), getModel().getRankType());
        }
    }

    @Override
    public void switchRankType(int type) {
        // Requesting the current type does nothing, so tapping an already active tab neither logs
        // an event nor posts a refresh.
        if (type != getModel().getRankType()) {
            Analytics.trackEventWithValue("signIn_ranking", "param", type == 0 ? "\u6708\u699c" : "\u603b\u699c");
            getModel().setRankType(type);
            EventBus2.post(new RankRefreshEvent(type));
            updateRankInfo();
        }
    }

    @Override
    protected void onNormalState() {
        getView().showUser(AccountManager.getInstance().getUserInfo().getAvatar(), AccountManager.getInstance().getUserInfo().getNickname());
        updateRankInfo();
    }

    @Override
    public void openUserPage() {
        Analytics.trackEvent("signIn_avatar");
        getRouter().openAuthorHome("" + AccountManager.getInstance().getUserInfo().getUid());
    }
}
