/*
 * Declares the badges page contract: the presenter adds sharing and a switch of the wear mode
 * shown at the top, and the view adds nothing.
 */
package com.belvivia.shanyi.feature.user.myhonor.mybadge;

import com.belvivia.arch.app.collection.CollectionContract;

/**
 * 我的成就奖章页
 */
public interface MyBadgesPageContract {


    interface Presenter extends CollectionContract.Presenter {

        /**
         * 分享
         */
        void share();

        /**
         * 切换顶部的显示类型
         * @param type
         */
        void setType(int type);

    }

    interface View2 extends CollectionContract.View2 {


    }

}
