package com.belvivia.shanyi.feature.user.account.record.reward.item;

import com.belvivia.arch.app.collection.ItemContract;

public interface RewardItemContract {

    interface Presenter extends ItemContract.Presenter {

    }

    /**
     * Row view for one reward; the sort value only picks the stripe colour and is never shown as
     * text.
     */
    interface View2 extends ItemContract.ItemView {

        /**
         * 设置名字
         *
         * @param sort 奖励序号
         * @param name 奖励名称
         */
        void setNameWithStripe(int sort, String name);

        /**
         * 设置奖励数量
         *
         * @param count 奖励数量
         */
        void setCount(int count);

        /**
         * 设置时间
         *
         * @param time 领取时间
         */
        void setTime(String time);

    }
}
