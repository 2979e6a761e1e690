/*
 * Declares the view and presenter contract for the followed-circles feed: the view can turn a
 * login guide on or off, and the presenter can start login.
 */
package com.belvivia.shanyi.feature.circle.circle;

import com.belvivia.arch.app.collection.CollectionContract;

public interface CircleCircleContract {

    interface CircleCircleView extends CollectionContract.View2 {

        /**
         * 显示登录引导
         */
        void showLoginGuide(boolean showLoginGuide);
    }

    interface Presenter extends CollectionContract.Presenter {

        /**
         * 跳转登录
         */
        void goLogin();
    }
}
