/*
 * Declares the drawing calls of one attention row's view and the user actions of its presenter.
 */
package com.belvivia.shanyi.feature.user.attention.item;

import com.belvivia.arch.app.collection.ItemContract;

public interface AttentionItemContract {

    interface AttentionItemView extends ItemContract.ItemView {

        /**
         * 更新关注按钮状态
         * @param addMode 是否是添加用户模式
         * @param visible 是否显示关注按钮
         * @param relationStatus 关注状态
         * @param added 添加用户模式下是否已添加
         */
        void updateAttentionButton(boolean addMode, boolean visible, int relationStatus, boolean added);

        /**
         * The view holder's dialog calls the presenter's unfollow only when the user confirms.
         */
        void showUnfollowDialog();

        void setNickname(String nickname);

        /**
         * The presenter passes the user's verified flag as isVip.
         */
        void setAvatar(String avatar, boolean isAuthor, boolean isVip);

    }


    interface Presenter extends ItemContract.Presenter {

        void openProfile();

        void toggleAttention();

        void unfollow();


    }
}
