package com.belvivia.shanyi.feature.game.item;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.app.AppCallbacks;
import com.belvivia.shanyi.feature.app.item.image.ImageItemContract;

/**
 * Contract for game list items shown in several layouts and modes.
 */
public interface GameItemContract {


    /**
     * The minimal setters. For vertical layouts the presenter stops after setAuthor and setCount.
     */
    interface View extends ItemContract.ItemView, ImageItemContract.ImageItemCornerView {

        /**
         * 升级或更新
         *
         * @param resId
         * @param hint
         */
        void setUpdatedAt(int resId, String hint);

        /**
         * 作者
         *
         * @param text
         */
        void setAuthor(String text);

        /**
         * 设置游戏篇数
         */
        void setCount(String count);

    }

    /**
     * The refresh callback doubles as the time label action: it either books an appointment or
     * opens the game record.
     */
    interface Presenter extends ItemContract.Presenter, AppCallbacks.RefreshListener {


        /**
         * 设置检查状态
         *
         * @param checked
         */
        void setChecked(boolean checked);
    }

    /**
     * Adds the row-specific setters. GameItemPresenter binds this richer view.
     */
    interface ItemView extends View {
        /**
         * 简介
         *
         * @param summary
         */
        void setSubtitle(String summary);

        /**
         * 显示作者名字，没有标签
         *
         * @param text
         */
        void setAuthorText(String text);


        /**
         * 作者
         *
         * @param resId
         * @param text
         */
        void setAuthorLabel(int resId, String text);

        /**
         * 设置预约时间
         *
         * @param visible
         */
        void setTimeVisible(boolean visible, boolean appointed);


        /**
         * 设置标签
         *
         * @param tag
         */
        void setTags(String tag);

        /**
         * 显示角标
         */
        void setBadges(boolean updated, boolean freed);

        /**
         * 贡献
         *
         * @param rank
         */
        void setRank(int rank);

        /**
         * 显示热度
         */
        void showPopular();

        /**
         * 显示下载入口
         *
         * @param visible
         */
        void setDownloadVisible(boolean visible);


        /**
         * 显示勾选框
         *
         * @param visible
         */
        void setCheckVisible(boolean visible);

        /**
         * 设置下载状态
         *
         * @param loading 下载中
         * @param pause   暂停
         */
        void setDownloadState(boolean loading, boolean pause);

        /**
         * 设置价格是否可见
         */
        void setPriceVisible(boolean visible);

        /**
         * 设置带模板的说明文字
         * @param time
         */
        void setTimeLabel(int resId,String time);

        /**
         * 设置勾选状态
         * @param checked
         */
        void setChecked(boolean checked);

        /**
         * Receives the model's isTop flag.
         */
        void setEnabled(boolean isEnable);

        /**
         * Receives the model's mode before any other field is bound.
         */
        void setLayout(int mode);
    }

}
