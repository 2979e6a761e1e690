package com.belvivia.shanyi.feature.user.myhonor.authordialog;

import com.belvivia.arch.core.Contract;

public interface AuthorDialogContract {
    interface AuthorDialogView extends Contract.BaseView {
        /**
         * Called with the author name the presenter reads from preferences.
         */
        void showAuthorName(String name);

        void dismissDialog();

    }

    interface Presenter extends Contract.BasePresenter {

    }

}
