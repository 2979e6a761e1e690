/*
 * Declares the reward list contract; the view adds showTitleLayout, which the presenter calls
 * after rendering when records exist.
 */
package com.belvivia.shanyi.feature.user.account.record.reward;

import com.belvivia.arch.app.collection.CollectionContract;

public interface RewardRecordContract {

    interface Presenter extends CollectionContract.Presenter {

    }

    interface View2 extends CollectionContract.View2 {

        /**
         * 显示标题行
         */
        void showTitleLayout();

    }

}
