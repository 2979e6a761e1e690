/*
 * Pairs the roles of the comment detail screen. The presenter joins list loading, the favor toggle
 * and a refresh callback with share and reply actions. The view adds open-button styling,
 * open-button hiding and keyboard dismissal to the list view and the comment item view.
 */
package com.belvivia.shanyi.feature.game.comment.detail;

import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.shanyi.feature.app.AppCallbacks;
import com.belvivia.shanyi.feature.game.comment.item.CommentItemContract;

public interface CommentDetailContract {

    interface Presenter extends CollectionContract.Presenter , CommentItemContract.FavorAction , AppCallbacks.RefreshListener {

        /**
         * 点击分享。
         */
        void share();

        /**
         * 点击回复。
         */
        void reply();

    }

    interface View2 extends CollectionContract.View2 , CommentItemContract.ItemView {

        /**
         * 设置打开作品按钮的样式，并显示分享按钮
         * @param open true 显示打开小作品 false 显示打开作品
         */
        void showOpenMode(boolean open);

        /**
         * 隐藏开作品按钮
         */
        void hideOpenButton();

        /**
         * 收起输入键盘
         */
        void hideKeyboard();

    }

}
