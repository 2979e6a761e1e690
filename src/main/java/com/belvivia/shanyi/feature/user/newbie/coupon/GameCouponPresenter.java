/*
 * Loads each requested page from the game service and hands the result to a CollectionLoader bound
 * to this presenter.
 */
package com.belvivia.shanyi.feature.user.newbie.coupon;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

public class GameCouponPresenter extends CollectionPresenter<GameCouponContract.View2, GameCouponConverter, PageView> implements GameCouponContract.Presenter {

    @Override
    protected void loadPage(int page) {
        AppServices.getGameService().fetchGameSubscriptions(page)
                .subscribe(new CollectionLoader<>(this));
    }

    /**
     * Handles the CouponReceivedEvent posted by GameCouponItemPresenter after a successful claim,
     * reloading the list through reloadAll.
     */
    public void onEvent(CouponReceivedEvent event) {
        reloadAll();
    }
}
