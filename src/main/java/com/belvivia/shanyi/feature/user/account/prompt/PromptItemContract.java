/*
 * Declares a list item's contracts: a view that shows whether the sign-in reminder is on, and a
 * presenter that turns the reminder on or off.
 */
package com.belvivia.shanyi.feature.user.account.prompt;

import com.belvivia.arch.app.collection.ItemContract;

public interface PromptItemContract {

    interface PromptItemView extends ItemContract.ItemView {


        /**
         * 显示提示状态
         */
        void showRemindState(boolean open);

    }

    interface Presenter extends ItemContract.Presenter {

        /**
         * 签到提醒
         */
        void setRemindEnabled(boolean remind);
    }
}
