/*
 * Declares the view and presenter roles for the author dialog: the view shows an author name and
 * can dismiss itself.
 */
package com.belvivia.shanyi.feature.user.myhonor.authordialog;

import com.belvivia.arch.core.Contracts;


public interface AuthorDialogContract {
    interface AuthorDialogView extends Contracts.View {
        void showAuthorName(String name);

        void dismissDialog();

    }

    interface Presenter extends Contracts.Presenter {

    }

}
