/*
 * Defines the head-frame page's MVP pair. The view adds nothing to the collection view, while the
 * presenter adds tab switching by display type and sharing.
 */
package com.belvivia.shanyi.feature.user.myhonor.headframe;

import com.belvivia.arch.app.collection.CollectionContract;

public interface HeadFramePageContract {

    interface HeadFramePageView extends CollectionContract.View2 {
    }

    interface Presenter extends CollectionContract.Presenter {

        /**
         * 切换显示内容
         *
         * @param type 显示类型
         */
        void switchType(int type);

        /**
         * 分享
         */
        void share();
    }

}
