/*
 * Contract between the interest guide screen and its presenter. The view reports gender picks,
 * selections, refresh and finish, and the presenter answers with interest lists, errors and the
 * start button state.
 */
package com.belvivia.shanyi.feature.launch.interest;

import com.belvivia.arch.core.Contracts;

import java.util.List;

/**
 * 兴趣引导契约类
 */
public interface InterestGuideContract {

    /**
     * ui 操作
     *
     */
    interface View2 extends Contracts.View {

        /**
         * 是否可用
         *
         * @param enabled true
         */
        void setStartButtonState(boolean enabled);

        /**
         * 显示错误信息
         */
        void showError(String message);

        /**
         * 查看兴趣
         */
        void showInterests(List<InterestItem> interests);

        /**
         * The presenter calls this with false just before the router exits once the guide
         * finishes.
         */
        void setShowsDialog(boolean showsDialog);

    }

    /**
     * 操作及事件响应
     *
     */
    interface Presenter extends Contracts.Presenter {

        /**
         * 结束引导
         */

        void finishGuide(boolean isSkip);

        /**
         * 加载兴趣
         */
        void loadInterests(boolean isRefresh);

        /**
         * 选择兴趣
         *  @param isSelect boolean
         */
        void selectInterest(boolean isSelect, InterestItem interestItem);

        /**
         * 选择性别
         */
        void selectGender(int gender);
    }
}
