/*
 * Contract between the coupon tab container and its presenter: the view receives the three tab
 * counts, and the presenter opens the coupon center or the rules page.
 */
package com.belvivia.shanyi.feature.user.mycoupon;

import com.belvivia.arch.app.group.GroupContract;

public interface MyCouponContract {

    interface View2 extends GroupContract.GroupView {

        void updateCounts(int availableCount, int useCount, int outTimeCount);

    }

    interface Presenter extends GroupContract.Presenter {

        void openCouponCenter();

        /***
         * 打开使用规则
         */
        void openStatement();

    }

}
