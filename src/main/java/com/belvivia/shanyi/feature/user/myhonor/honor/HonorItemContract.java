/*
 * Defines both sides of one honor row: the view exposes setters for rank, name, progress, level
 * info and contribution, and the presenter receives the click that opens details.
 */
package com.belvivia.shanyi.feature.user.myhonor.honor;

import com.belvivia.arch.app.collection.ItemContract;

public interface HonorItemContract {

    interface Presenter extends ItemContract.Presenter {

        /**
         * 跳转详情
         */
        void onHonorClick();

    }

    /**
     * HonorViewHolder implements this view; HonorItemPresenter passes the honor's level as the
     * second argument of setRank.
     */
    interface View2 extends ItemContract.ItemView {

        /**
         * 设置称号
         *
         * @param text
         * @param honor
         */
        void setRank(String text, String honor);

        /**
         * 设置名称
         *
         * @param text
         */
        void setName(String text);

        /**
         * 设置进度
         *
         * @param progress
         */
        void setProgress(int progress);

        /**
         * 设置成长值信息
         */
        void setLevelInfo(String total, String nextLevelContribution, String nextLevel, boolean isLast);

        /**
         * 设置成长值
         */
        void setContribution(String contribution);

    }


}
