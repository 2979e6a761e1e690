package com.belvivia.shanyi.feature.user.profile.child.lock;

import com.belvivia.arch.app.PassiveContract;

/**
 * Contract for the lock screen. showLockState receives ChildLockPresenter.MODE_DURATION or
 * MODE_TIME_SLOT.
 */
public interface ChildLockContract {

    interface Presenter extends PassiveContract.Presenter {

        void checkPassword(String pwd);

        /**
         * Opens the reset page. The entered password is not checked.
         */
        void resetPassword();
    }

    interface ChildLockView extends PassiveContract.PassiveView {

        /**
         * 隐藏键盘
         */
        void hideKeyboard();

        /**
         * 清空密码
         */
        void clearPassword();

        /**
         * 显示锁定的状态
         *
         * @param mode 0 为时长锁定，其余为时段锁定
         */
        void showLockState(int mode);

        /**
         * 解锁
         */
        void finish();

    }
}
