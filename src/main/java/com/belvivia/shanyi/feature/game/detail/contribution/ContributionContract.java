/*
 * Contract for the contribution ranking: the presenter handles sending gifts, and the view shows
 * the user's own rank for the monthly or total period.
 */
package com.belvivia.shanyi.feature.game.detail.contribution;

import com.belvivia.arch.app.collection.CollectionContract;

public interface ContributionContract {

    interface Presenter extends CollectionContract.Presenter {

        /**
         * 在该游戏下打赏
         */
        void onSendGift();
    }

    interface View2 extends CollectionContract.View2 {

        void showContribution(boolean month, ContributionModel.FanUser contribution);
    }

}
