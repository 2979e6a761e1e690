/*
 * Contract for the close-child-mode dialog. The presenter checks a password or routes to the reset
 * and update pages. The view switches between its two steps, clears input and closes.
 */
package com.belvivia.shanyi.feature.user.profile.child.close;

import com.belvivia.arch.app.PassiveContract;

public interface ChildCloseContract {
    interface Presenter extends PassiveContract.Presenter {
        void closeChildMode(String password);

        void resetPassword();

        void updatePassword();
    }

    interface ChildCloseView extends PassiveContract.PassiveView {
        void clearPassword();

        void finish();

        void hideKeyboard();

        void showFirstStep();

        void showHint(String hint);

        void showResetStep();
    }
}
