/*
 * Loads the current user's followed circles page by page and feeds each result to the list through
 * CollectionLoader. It opens the circle leaderboard on request and reloads the whole list when a
 * circle status event arrives.
 */
package com.belvivia.shanyi.feature.circle.mycircle.list;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.circle.circle.CircleCircleStatus;
import com.belvivia.shanyi.route.PageView;

public class MyCircleListPresenter extends CollectionPresenter<MyCircleListContract.View2,
        MyCircleListItemBuilder, PageView> implements MyCircleListContract.Presenter {

    @Override
    protected void loadPage(int page) {
        // The user id is read on every page load, so each page request uses the account that is
        // current at that moment.
        int userId = AccountManager.getInstance().getUserInfo().getUid();
        AppServices.getCircleService().getUserCircles(page, userId).subscribe(new CollectionLoader<>(this));
    }

    @Override
    public void openLeaderboard() {
        getRouter().openCircleRank();
    }

    /**
     * 圈子状态变化时重新加载
     */
    public void onEvent(CircleCircleStatus event) {
        // Any status change, such as joining or leaving, can change the list, so every page is
        // fetched again.
        reloadAll();
    }
}
