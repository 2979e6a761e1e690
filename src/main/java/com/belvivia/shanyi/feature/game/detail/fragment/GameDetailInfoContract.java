/*
 * Declares the view and presenter sides of the game detail info list; the presenter adds
 * gift-entry hiding, feeding in an already fetched GameDetailInfo, and a refresh request to the
 * base collection presenter.
 */
package com.belvivia.shanyi.feature.game.detail.fragment;

import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.shanyi.feature.game.detail.GameDetailInfo;

/**
 * 游戏详情。
 */
public interface GameDetailInfoContract {

    interface View2 extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

        /**
         * 隐藏活动。
         */
        void hideGiftEntry();

        /**
         * 加载数据。
         */
        void loadGameDetail(GameDetailInfo detailInfo);

        /**
         * 刷新数据。
         */
        void refreshDetail();
    }

}
