package com.belvivia.shanyi.feature.app.item.interaction;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.api2.ApiCallbacks;

/**
 * Contract for one interaction row: the presenter opens the author's profile or the commented
 * item, and the view takes setters for each part of the row.
 */
public interface InteractionItemContract {

    interface Presenter extends ItemContract.Presenter {

        void openUserProfile();

        void openCommentDetail();
    }

    /**
     * The view doubles as an ApiCallbacks.Callback. The presenter uses onFailure to set the
     * nickname and onSuccess to set the avatar URL.
     */
    interface InteractionItemView extends ItemContract.ItemView, ApiCallbacks.Callback {


        void showToContent(String content);

        /**
         * The first argument is shown in its own color ahead of content. An empty one shows
         * content alone.
         */
        void showPrefixedText(String profile,String content);


        /**
         * 显示评论类型图标
         */
        void showCommentType(int targetType, boolean generalTopic);

        /**
         * 设置时间
         */
        void setTime(String status);

        void setContent(String content);

        void setAvatarState(boolean roleSigned, boolean vip);

        void setGameName(String name);

        /**
         * Overwrites the game name text with the given string and switches the type icon.
         */
        void setGameTag(String commentCount);

    }
}
