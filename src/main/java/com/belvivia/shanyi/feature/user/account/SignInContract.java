/*
 * Sign-in list contract. The view adds nothing to the collection view, and the presenter adds the
 * two actions offered by the rule dialog.
 */
package com.belvivia.shanyi.feature.user.account;

import com.belvivia.arch.app.collection.CollectionContract;

public interface SignInContract {
    interface View2 extends CollectionContract.View2 {
    }

    interface Presenter extends CollectionContract.Presenter {

        /**
         * 展示规则
         */
        void showRule();

        /**
         * 签到记录点击
         */
        void openSignInRecord();
    }
}
