/*
 * Drives the lock screen. It reads the lock mode from the model and shows it on the view. In
 * duration mode it also watches for the time-slot start so it can switch to the slot lock.
 * Password checks go to the account service; success closes the view, stops the watch and, for a
 * slot lock, records a check time in SharedPrefs. The watch subscription is stopped on unlock, on
 * view release and when it opens the slot lock. ChildLockEvent posts reach onEvent and close the
 * screen according to both modes.
 */
package com.belvivia.shanyi.feature.user.profile.child.lock;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.user.profile.child.ChildType;
import com.belvivia.shanyi.route.PageView;

import io.reactivex.disposables.Disposable;

public class ChildLockPresenter extends PassivePresenter<ChildLockContract.ChildLockView, ChildLockState, PageView>
        implements ChildLockContract.Presenter {

    /**
     * MODE_DURATION is the duration lock and the default. MODE_TIME_SLOT is the time-slot lock.
     */
    public static final int MODE_DURATION = 0;
    public static final int MODE_TIME_SLOT = 1;

    /**
     * Holds the running watch from startTimeWatch. stopTimeWatch disposes it and tolerates null or
     * an already disposed subscription.
     */
    private Disposable subscription;

    private void startTimeWatch() {
        // On each emitted value, the stored start hour is compared with the current hour. With
        // start 22, only an emission at 22:00 opens the slot lock, while 22:01 or a non-numeric
        // start does nothing.
        subscription = AppServices.getAppService().fetchLatestId(16 * 60)
                .subscribeWith(new ErrorHandlingObserver<Long>() {
                    @Override
                    public void onNext(Long o) {
                        String start = SharedPrefs.getString2("child_mode_time_limit_floor");
                        if (NumberUtils.isNumber(start)) {
                            String time = TimeUtils.formatDateWithPattern(0l, "HH:mm");
                            String hour = time.split(":")[0];
                            String min = time.split(":")[1];
                            int currentHour = Integer.valueOf(hour);
                            int currentMinute = Integer.valueOf(min);
                            int startHour = Integer.valueOf(start);
                            if (startHour == currentHour && currentMinute == 0) {
                                // The watch is stopped before routing, so later emissions cannot
                                // open the slot lock a second time.
                                stopTimeWatch();
                                getRouter().openChildLock(ChildLockPresenter.MODE_TIME_SLOT);
                            }
                        }

                    }
                });
    }

    private void stopTimeWatch() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    public void resetPassword() {
        getRouter().openChildMode(ChildType.RESET);
    }

    @Override
    public void checkPassword(String pwd) {
        // A wrong answer arrives as an API error. The message is toasted and the field cleared, so
        // a new four-digit entry can be checked.
        AppServices.getAccountService()
                .submitAnswer(pwd)
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onApiError(CodedException e) {
                        ToastHelper.showMessage(e.getMessage());
                        getView().clearPassword();
                    }

                    @Override
                    public void onNext(Object t) {
                        getView().hideKeyboard();
                        getView().finish();
                        stopTimeWatch();
                        // In slot mode the check time depends on the hour. At or after the start
                        // hour it is now. Otherwise, before the end hour, it is moved back by the
                        // end value in hours, e.g. end 7 at 05:00 gives now minus 25,200,000 ms.
                        // Nothing is written when neither condition holds, e.g. start 22 and end 7
                        // at 12:00.
                        if (getModel().getMode() == ChildLockPresenter.MODE_TIME_SLOT) {
                            String time = TimeUtils.formatDateWithPattern(0l, "HH:mm");
                            String hour = time.split(":")[0];
                            int h = Integer.valueOf(hour);
                            String start = SharedPrefs.getString2("child_mode_time_limit_floor");
                            String end = SharedPrefs.getString2("child_mode_time_limit_top");
                            if (NumberUtils.isNumber(start) && h >= Integer.valueOf(start)) {
                                SharedPrefs.putLong2("child_mode_lock_check_time", System.currentTimeMillis());
                            } else if (NumberUtils.isNumber(end) && h < Integer.valueOf(end)) {
                                SharedPrefs.putLong2("child_mode_lock_check_time", System.currentTimeMillis() - Integer.valueOf(end) * 60 * 60 * 1000);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onRender() {
        super.onRender();
        // The mode is read from the params here; without params it stays MODE_DURATION.
        getModel().refresh();
    }

    @Override
    protected void onViewReleased() {
        super.onViewReleased();
        // The watch restarts only from onViewBound, and only in MODE_DURATION.
        stopTimeWatch();
    }

    /**
     * A MODE_DURATION event closes only a duration lock and leaves a slot lock open. A MODE_TIME_SLOT
     * event closes either.
     */
    public void onEvent(ChildLockEvent event) {
        if (event.getCode() == MODE_DURATION) {
            if (getModel().getMode() == MODE_DURATION) {
                getView().hideKeyboard();
                getView().finish();
            }
        } else if (event.getCode() == MODE_TIME_SLOT) {
            getView().hideKeyboard();
            getView().finish();
        }
    }

    @Override
    protected void onViewBound(boolean isNewView, boolean isViewCreated, boolean isViewBound) {
        super.onViewBound(isNewView, isViewCreated, isViewBound);
        // The view is told the mode before the watch starts, and only duration mode starts the
        // watch.
        getView().showLockState(getModel().getMode());
        if (getModel().getMode() == MODE_DURATION) {
            startTimeWatch();
        }
    }

}
