/*
 * Contract for the circle group page: the presenter handles the search and post buttons, and the
 * view can show or hide the post entry button.
 */
package com.belvivia.shanyi.feature.circle;

import com.belvivia.arch.app.group.GroupContract;

public interface CircleContract {

    interface Presenter extends GroupContract.Presenter {

        /**
         * 搜索点击
         */
        void onSearchClick();

        /**
         * 发帖点击
         */
        void onPostClick();

    }

    interface View2 extends GroupContract.GroupView {

        /**
         * 控制发帖入口的显示状态
         */
        void setPostEnterVisible(boolean isVisible);

    }

}
