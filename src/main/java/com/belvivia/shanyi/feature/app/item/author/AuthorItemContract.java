package com.belvivia.shanyi.feature.app.item.author;

import com.belvivia.arch.app.collection.ItemContract;

public interface AuthorItemContract {

    /**
     * Author item view: follow state, cover and name, plus the status tip and message methods it
     * inherits from TipView.
     */
    interface ItemView extends ItemContract.ItemView, TipView {

        /**
         * 显示关注按钮
         *
         * @param isFollowing 是否已关注
         */
        void showFollow(boolean isFollowing);

        /**
         * 显示封面及名称
         *
         * @param cover  封面
         * @param author 名称
         */
        void showDetail(String cover, String author);
    }

    /**
     * Tip and message display, declared apart so ItemView picks them up by extension.
     */
    interface TipView {

        /**
         * 显示 tip 符
         *
         * @param visible 是否显示
         * @param tip     tip 符
         */
        void showStatus(boolean visible, String tip);

        /**
         * 显示消息提示
         *
         * @param message 消息内容
         */
        void showMessage(String message);
    }


    interface Presenter extends ItemContract.Presenter {

    }
}
