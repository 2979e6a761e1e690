/*
 * Presenter for the author dialog. On each visibility change it checks the login state and the
 * stored author flag, then dismisses the dialog and shows the saved author name.
 */
package com.belvivia.shanyi.feature.user.myhonor.authordialog;

import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.feature.user.UserConfig;

public class AuthorDialogPresenter extends AbstractPresenter<AuthorDialogContract.AuthorDialogView,
        AuthorDialogModel, PageView> implements AuthorDialogContract.Presenter {

    @Override
    protected void onVisibilityChanged(boolean introduction, boolean visible, boolean visibleToUser) {
        super.onVisibilityChanged(introduction, visible, visibleToUser);

        // The visibility arguments only go to the superclass, so this check runs on every change,
        // whether the page is being hidden or shown.
        if (getModel().isLoggedIn() && getModel().getPreferences().getBoolean(UserConfig.AUTHOR_FLAG)) {
            getView().dismissDialog();
            String name = getModel().getPreferences().getString(UserConfig.AUTHOR_NAME);
            getView().showAuthorName(name);
        }
    }

}
