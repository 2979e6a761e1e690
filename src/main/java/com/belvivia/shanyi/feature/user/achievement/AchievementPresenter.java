/*
 * Loads achievements for the game id in the model's params. With a positive rank it requests that
 * user's achievements; otherwise it requests the game's general list. Either result feeds a
 * CollectionLoader bound to this presenter. After the content renders, it reports the current
 * server time as the game's achievement red-point time. A login-state event reloads only when the
 * user is logged in.
 */
package com.belvivia.shanyi.feature.user.achievement;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.ServerTimeManager;

/**
 * 成就列表
 *
 */
public class AchievementPresenter extends CollectionPresenter<AchievementContract.AchievementView,
        AchievementListBuilder, PageView>
        implements AchievementContract.Presenter {

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        // getRank also refreshes the model's rank and portrait flags, which bindData relies on, so
        // it has to run before the request is made.
        if (getModel().getRank() > 0) {
            AppServices.getAccountService().getUserAchievements(getModel().getGameId(), getModel().getRank()).subscribe(new CollectionLoader
                    <>(this));
        } else {
            AppServices.getAccountService().getAchievements(getModel().getGameId()).subscribe(new CollectionLoader<>(this));
        }
    }

    @Override
    public void onLoadMore() {
        // Loading more leaves the page instead of fetching another page.
        getRouter().exit();
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        // Subscribed with no handlers, so its result and any error are not observed here.
        AppServices.getSettingsService().updateRedPointAchieveTime(getModel().getGameId(), (int) ServerTimeManager
                .getInstance().getServerTime())
                .subscribe();
    }

    public void onEvent(LoginStateEvent event) {
        if (AccountManager.getInstance().isLoggedIn()) {
            onDataLoad();
        }
    }
}
