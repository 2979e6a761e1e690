/*
 * Checks the two password entries of the open flow. The first is kept in the model and the view
 * moves to confirm, and a matching confirm is posted to the account service. Success starts the
 * app timer from the stored limits, sets child_mode_switch true and closes the view. Failure sets
 * it false and clears the confirm field.
 */
package com.belvivia.shanyi.feature.user.profile.child.open;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.Shanyi;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

public class ChildOpenPresenter extends PassivePresenter<ChildOpenContract.ChildOpenView, ChildOpenState, PageView>
        implements ChildOpenContract.Presenter {

    @Override
    public void checkFirstPassword(String password) {
        getModel().setPassword(password);
        getView().showConfirmStep();
    }

    @Override
    public void checkSecondPassword(String password) {
        // A mismatch keeps the first password and the confirm step, so only the confirm entry is
        // retried.
        boolean isEqual = password.equals(getModel().getPassword());
        if (isEqual) {
            AppServices.getAccountService().postData(password).subscribe(new ErrorHandlingObserver<Object>() {
                @Override
                public void onApiError(CodedException e) {
                    ToastHelper.showMessage(e.getMessage());
                    SharedPrefs.putBoolean2("child_mode_switch", false);
                    getView().clearConfirmPassword();
                }

                @Override
                public void onNext(Object t) {

                    int second = SharedPrefs.getIntWithDefault("child_mode_run_limit_second", 0);
                    String start = SharedPrefs.getString2("child_mode_time_limit_floor");
                    String end = SharedPrefs.getString2("child_mode_time_limit_top");
                    Shanyi.getInstance().saveChildModeRunTime(true);
                    // Seconds become whole minutes by integer division, e.g. 3600 gives 60, and
                    // the timer starts before the switch flag is set.
                    Shanyi.getInstance().startTimer((int) (second / 60), start, end);

                    ToastHelper.showMessage("青少年模式已开启");
                    SharedPrefs.putBoolean2("child_mode_switch", true);
                    getView().hideKeyboard();
                    getView().finish();
                }
            });
        } else {
            ToastHelper.showMessage("两次密码不相符");
            getView().clearConfirmPassword();
        }
    }
}
