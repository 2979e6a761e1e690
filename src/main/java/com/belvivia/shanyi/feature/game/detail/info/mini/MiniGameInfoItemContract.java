package com.belvivia.shanyi.feature.game.detail.info.mini;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.module.common.ResultContract;

/**
 * Contract between the mini game info item view holder and its presenter, used on the game detail
 * page and inside the mini game info dialog.
 */
public interface MiniGameInfoItemContract {


    /**
     * The presenter also passes the author avatar through onSuccess and the author name through
     * onFailure, which the view holder puts into the avatar and nickname views.
     */
    interface View extends ResultContract.View, ItemContract.ItemView {
        /**
         * 设置标题
         *
         * @param title
         */
        void setName(String title);

        /**
         * 是否显示角标
         *
         * @param visible
         */
        void setCornerVisible(boolean visible);

        /**
         * 设置角标
         *
         * @param text
         * @param color
         */
        void setCorner(String text, String color);

        /**
         * 显示已完结
         *
         * @param visible
         */
        void setFinishVisible(boolean visible);

        /**
         * 设置对游戏的描述
         *
         * @param about
         */
        void setAbout(String about);

        /**
         * 清空所有标签
         *
         * @param visible 控制是否显示所有标签部分
         */
        void clearTags(boolean visible);

        /**
         * 增加一个标签视图
         *
         * @param tag
         */
        void addTag(String tag);

        /**
         * 设置更新时间
         *
         * @param resId
         * @param time
         */
        void setUpdatedAt(int resId, String time);

        /**
         * 设置游戏篇数
         */
        void setCount(String count);

        /**
         * 设置游戏的浏览次数
         *
         * @param popularity
         */
        void setPopularity(String popularity);
    }


    /**
     * The index given to onTagClick is the tag view's position in the tag row, matching the order
     * of the game's mobile tags.
     */
    interface Presenter extends ItemContract.Presenter {

        /**
         * 标签点击回调
         *
         * @param index
         */
        void onTagClick(int index);

        /**
         * 点击作者回调
         */
        void onAuthorClick();

        /**
         * 游戏记录点击回调
         */
        void onLogMoreClick();

    }
}
