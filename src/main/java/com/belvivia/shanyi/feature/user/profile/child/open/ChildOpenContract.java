/*
 * Pairs the presenter and view of the open flow. The presenter checks the first and confirm
 * entries. The view switches among the intro, first-entry and confirm steps, clears the confirm
 * field and closes.
 */
package com.belvivia.shanyi.feature.user.profile.child.open;

import com.belvivia.arch.app.PassiveContract;

public interface ChildOpenContract {
    interface Presenter extends PassiveContract.Presenter {

        void checkFirstPassword(String password);

        void checkSecondPassword(String password);
    }

    interface ChildOpenView extends PassiveContract.PassiveView {

        /**
         * 隐藏键盘
         */
        void hideKeyboard();

        /**
         * 显示确认步骤
         */
        void showConfirmStep();

        /**
         * 显示设置密码步骤
         */
        void showRepeatStep();

        /**
         * 完成步骤
         */
        void finish();

        /**
         * 清空确认密码
         */
        void clearConfirmPassword();

        void showFirstStep();

    }
}
