/*
 * Runs the password change flow for the update dialog. The old password is sent to the account
 * service, the new one is kept in the model, and the confirmation is compared with it before being
 * submitted. A successful server call moves the view forward. An API error shows its message and
 * clears the field that was just entered.
 */
package com.belvivia.shanyi.feature.user.profile.child.update;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.user.profile.child.ChildType;
import com.belvivia.shanyi.route.PageView;

public class ChildUpdatePresenter extends
        PassivePresenter<ChildUpdateContract.ChildUpdateView, ChildUpdateModel, PageView> implements ChildUpdateContract.Presenter {

    @Override
    public void openReset() {
        getRouter().openChildMode(ChildType.RESET);
    }

    /**
     * No server call is made here; the value waits in the model for confirmPassword.
     */
    @Override
    public void storeNewPassword(String password) {
        getModel().setPassword(password);
        getView().showThirdStep();
    }

    @Override
    public void verifyOldPassword(String password) {
        AppServices.getAccountService().submitAnswer(password)
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onApiError(CodedException exception) {
                        ToastHelper.showMessage(exception.getMessage());
                        getView().clearFirstPassword();
                    }

                    @Override
                    public void onNext(Object o) {
                        getView().showSecondStep();
                    }
                });

    }

    /**
     * Example: a stored 1234 and a confirmation of 1243 do not match, so nothing is sent and the
     * third field is cleared; a matching 1234 is submitted, and on success the dialog closes.
     */
    @Override
    public void confirmPassword(String password) {
        // The argument is the receiver, so a null stored value fails the match instead of
        // throwing.
        if (password.equals(getModel().getPassword())) {
            AppServices.getAccountService().submitRequest(password)
                    .subscribe(new ErrorHandlingObserver<Object>() {
                        @Override
                        public void onApiError(CodedException exception) {
                            ToastHelper.showMessage(exception.getMessage());
                            getView().clearThirdPassword();
                        }

                        @Override
                        public void onNext(Object o) {
                            ToastHelper.showMessage("修改成功");
                            getView().hideKeyboard();
                            getView().finish();
                        }
                    });

        } else {
            ToastHelper.showMessage("两次密码不相符");
            getView().clearThirdPassword();
        }
    }
}
