package com.belvivia.shanyi.feature.account.register.password;

import com.belvivia.arch.app.PassiveContract;

/**
 * Step values used across this screen: 0 register, 1 reset, 3 set, 4 change, 9 label only.
 */
public interface RegisterPasswordContract {

    interface View2 extends PassiveContract.PassiveView {

        void showStep(int step);

        void showError(String error);
    }

    interface Presenter extends PassiveContract.Presenter {

        /**
         * Takes the three raw field texts; passwordConfirm is checked only in step 4.
         */
        void submit(String password, String password2, String passwordConfirm);

        void close();
    }
}
