/*
 * Declares the account screen's contracts on top of the collection contract: a view that can
 * switch its header to transparent and a presenter that can show the sign-in rule.
 */
package com.belvivia.shanyi.feature.user.account;

import com.belvivia.arch.app.collection.CollectionContract;

public interface AccountContract {

    interface AccountView extends CollectionContract.View2 {

        /**
         * 设置头部是否透明
         */
        void setTitleTransparent(boolean transparent);

    }

    interface Presenter extends CollectionContract.Presenter {

        /**
         * 签到规则
         */
        void showSignInRule();
    }
}
