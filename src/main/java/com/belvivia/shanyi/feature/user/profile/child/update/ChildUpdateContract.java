/*
 * Splits the child-mode password change into two roles. The view shows one of three steps and can
 * clear fields, and the presenter checks the old password, stores the new one and confirms it. The
 * presenter moves the flow along by calling back into the view's step and clear methods.
 */
package com.belvivia.shanyi.feature.user.profile.child.update;

import com.belvivia.arch.app.PassiveContract;

public interface ChildUpdateContract {
    interface ChildUpdateView extends PassiveContract.PassiveView {
        // 隐藏键盘
        void hideKeyboard();

        // 关闭页面
        void finish();

        void showThirdStep();

        void showSecondStep();

        void showFirstStep();

        void clearThirdPassword();
        void clearFirstPassword();
    }

    interface Presenter extends PassiveContract.Presenter {
        // 重置密码
        void openReset();

        // 第一次输入的密码
        void storeNewPassword(String password);

        // 验证旧密码
        void verifyOldPassword(String password);

        // 确认密码
        void confirmPassword(String password);



    }
}
