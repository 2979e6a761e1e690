/*
 * Declares what the circle detail view and presenter offer each other. The view offers tab,
 * toolbar, keyboard and post-button control; the presenter offers tab, tag and post actions.
 */
package com.belvivia.shanyi.feature.circle.circle.detail;

import com.belvivia.arch.app.collection.CollectionContract;

import java.util.List;

public interface CircleDetailContract {

    interface CircleDetailView extends CollectionContract.View2 {

        /**
         * 隐藏键盘
         */
        void hideKeyboard();

        /**
         * 更新tab状态
         */
        void updateTabBar(int position);

        /**
         * 设置当前tab展示
         */
        void setCurrentTab(int position);


        void addTabs(List<String> tabList);

        /**
         * The fragment uses these offsets to fade in the toolbar and shows the given title, or a
         * default one, once past the fade point.
         */
        void updateToolbar(int maxOffset, int offset, String title);

        /**
         * 隐藏发布按钮
         */
        void hidePostButton();

    }

    interface Presenter extends CollectionContract.Presenter {
        /**
         * 选中某个标签时 请求
         *
         * @param order 标签
         */
        void selectTab(int order);

        void selectTag(String tag);

        void postTopic();

    }

}
