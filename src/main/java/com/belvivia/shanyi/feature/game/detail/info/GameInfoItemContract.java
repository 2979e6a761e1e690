package com.belvivia.shanyi.feature.game.detail.info;

import androidx.annotation.StringRes;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.api2.ApiCallbacks;

public interface GameInfoItemContract {

    /**
     * Besides the methods below, the Callback methods are used too: onFailure receives the author
     * name and onSuccess the author avatar address.
     */
    interface ItemView extends ItemContract.ItemView, ApiCallbacks.Callback {

        /**
         * 显示提示消息
         *
         * @param res
         */
        void showToast(@StringRes int res);

        /**
         * tip is a format string resource that takes time as its single argument.
         */
        void setUpdatedAt(@StringRes int tip, String time);

        /**
         * 修改展示完本的样式
         *
         * @param visible
         */
        void setFinishVisible(boolean visible);

        /**
         * 给展示游戏简介
         *
         * @param about
         */
        void setAbout(String about);

        /**
         * 显示送礼加载中动画
         */
        void showGiftLoading();

        /**
         * 显示送礼提示
         *
         * @param visible 是否可见
         * @param today   是否今天曾经显示过了，如果是true，visible 就会被置为 false
         */
        void setGiftTipVisible(boolean visible, boolean today);

        /**
         * 设置 tags
         *
         * @param visible
         */
        void setTagsVisible(boolean visible);

        /**
         * Style 1 selects the special tag layout and any other value the normal one. Call this
         * only after setTagsVisible, which clears earlier tags.
         */
        void addTag(String name, int style);

        /**
         * 结束送礼等待动画
         */
        void hideGiftLoading();

        /**
         * 设置投票是否可见
         *
         * @param visible
         */
        void setVoteVisible(boolean visible);

        /**
         * 展示角标文字和颜色
         *
         * @param appointState 角标文字
         * @param about        角标颜色
         */
        void showCorner(String appointState, String about);

        /**
         * 设置应用角标是否可见
         *
         * @param visible
         */
        void setCornerVisible(boolean visible);

        /**
         * 显示本周的贡献和排名
         *
         * @param first  贡献值
         * @param second 排名
         */
        void showWeekContribution(long first, int second);

        /**
         * 显示发布准备的布局
         */
        void showReleaseLayout(boolean isFinished, boolean isReleased, int day);
    }

    interface Presenter extends ItemContract.Presenter {

        /**
         * position is the index of the tag in the game's tag list, in the order the tags were
         * added to the view.
         */
        void clickTag(int position);

        /**
         * 保存最后的显示时间
         */
        void saveLastShowTime();

        void clickVote();

        /**
         * 点击周榜
         */
        void clickWeekList();

        /**
         * 点击说明
         */
        void clickInstructions();

        /**
         * 点击贡献
         */
        void clickContribution();

        /**
         * 用户必须登录才可以送礼；显示送礼加载中动画
         */
        void requestGift();

        /**
         * 点击头像
         *
         * @param id 作者 id，为空时使用游戏的作者 id
         */
        void clickAvatar(String id);

        /**
         * 点击更多更改日志
         */
        void clickLog();
    }
}
