/*
 * Presenter for the close dialog. On render it loads the flag into the model, and once the view is
 * bound it shows a hint read from shared preferences. closeChildMode sends the entered password to
 * the account service. On an API error it toasts the message and clears the input; on success it
 * resets the stored child-mode state, closes the dialog and posts events.
 */
package com.belvivia.shanyi.feature.user.profile.child.close;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.Shanyi;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.user.profile.child.ChildType;
import com.belvivia.shanyi.feature.user.profile.child.lock.ChildLockEvent;
import com.belvivia.shanyi.route.PageView;

public class ChildClosePresenter extends PassivePresenter<ChildCloseContract.ChildCloseView, ChildCloseModel, PageView> implements ChildCloseContract.Presenter {

    private void showCloseHint() {
        String hint = SharedPrefs.getString2("child_mode_close_hint_content");
        getView().showHint(hint);
    }

    @Override
    public void resetPassword() {
        getRouter().openChildMode(ChildType.RESET);
    }

    @Override
    public void closeChildMode(String password) {
        AppServices.getAccountService().postRequest(password).subscribe(new ErrorHandlingObserver<Object>() {
            @Override
            public void onApiError(CodedException exception) {
                ToastHelper.showMessage(exception.getMessage());
                ChildClosePresenter.this.getView().clearPassword();
            }

            @Override
            public void onNext(Object s) {
                ToastHelper.showMessage("青少年模式已关闭");
                // On success the stored switch goes off and the lock-check time goes back to 0,
                // before the global child-mode state is reset.
                SharedPrefs.putBoolean2("child_mode_switch", false);
                SharedPrefs.putLong2("child_mode_lock_check_time", 0L);
                Shanyi.getInstance().resetChildMode();
                Shanyi.getInstance().saveChildModeRunTime(true);
                // The keyboard is hidden before finish, while the password field still exists.
                ChildClosePresenter.this.getView().hideKeyboard();
                ChildClosePresenter.this.getView().finish();
                // ChildCloseEvent is posted only when the dialog was opened with the logout-close
                // flag. ChildLockEvent(2) is posted every time, and ChildPresenter finishes
                // ChildActivity on code 2.
                if (ChildClosePresenter.this.getModel().isChildModeOn()) {
                    EventBus2.post(new ChildCloseEvent());
                }
                EventBus2.post(new ChildLockEvent(2));
            }
        });
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Loads the flag during render, so it is in place before any close request completes.
        getModel().loadChildModeState();
    }

    @Override
    protected void onViewBound(boolean once, boolean first, boolean remove) {
        super.onViewBound(once, first, remove);
        showCloseHint();
    }

    @Override
    public void updatePassword() {
        getRouter().openChildMode(ChildType.UPDATE);
    }
}
