/*
 * Drives the sign-in calendar item. On bind it reads the CalendarSignInModel, fixes the calendar
 * to the model's month, clears earlier day marks, and marks missed and signed days built from the
 * model's date and missed list. Tapping a missed day of that month stores that day's
 * Shanghai-midnight epoch seconds in selectedTimestamp. It then fetches the day's calendar info
 * and opens the make-up dialog, whose confirm calls replenishSignIn with the stored time. Every
 * server call here shows API errors as a toast.
 */
package com.belvivia.shanyi.feature.user.account.calendar;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.DateFormats;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.user.account.SignInEvent;
import com.belvivia.shanyi.feature.user.account.SignInInfo;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.route.PageView;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarSignInItemPresenter extends ItemPresenter<CalendarSignInItemContract.CalendarSignInView, CalendarSignInModel, PageView> implements CalendarSignInItemContract.Presenter {

    /**
     * These two values choose which parts showSignInInfo refreshes; this class only ever passes
     * firstIndex.
     */
    private int firstIndex = 0;
    private int secondIndex = 1;

    // 补签时间
    private long selectedTimestamp = 0;

    /**
     * 展示签到信息
     *
     * @param signInInfo 签到信息
     * @param index      布局下标
     */
    private void showSignInInfo(SignInInfo signInInfo, int index) {
        getView().showTime(signInInfo.getTimestamp());
        // With index 0 the time, the card count and the weekly status are all refreshed; with
        // index 1 only the time is.
        if (index != secondIndex) {
            getView().showReplenishCount(signInInfo.getReplenishCard());
        }
        if (index == firstIndex) {
            // The weekly-card control is visible only when the weekly value is 1 or 2; any other
            // value hides it.
            getView().showWeeklyReplenishStatus(signInInfo.getWeeklyReplenishCard() == 1 || signInInfo.getWeeklyReplenishCard() == 2);
        }
    }

    @Override
    public void replenishSignIn() {
        // Sends selectedTimestamp, which onDateSelected set, or 0 if no missed day was resolved.
        // On success it posts SignInEvent and does not redraw the view here.
        AppServices.getAccountService().supplementSignIn(selectedTimestamp).subscribe(new ErrorHandlingObserver<SignInInfo>() {
            @Override
            protected void onApiError(CodedException e) {
                ToastHelper.showMessage(e.getMessage());
            }

            @Override
            public void onNext(SignInInfo signInInfo) {
                ToastHelper.showMessage("补签成功！");
                EventBus2.post(new SignInEvent());
            }
        });
    }


    @Override
    public void replenishWeekly() {
        AppServices.getAccountService().receiveWeeklyReplenishCard().subscribe(new ErrorHandlingObserver<String>() {
            @Override
            protected void onApiError(CodedException e) {
                ToastHelper.showMessage(e.getMessage());
            }

            @Override
            public void onNext(String msg) {
                ToastHelper.showMessage(msg);
                // The displayed count is the model's card count plus one. The model's SignInInfo
                // is not changed, so a later onNormalState on the same model shows the old count
                // again.
                getView().showWeeklyReplenishStatus(false);
                getView().showReplenishCount(getModel().getSignInInfo().getReplenishCard() + 1);
            }
        });

    }

    @Override
    protected void onNormalState() {
        getView().showDate(getModel().getDate());
        // Each mark call adds a decorator. Without this clear, a rebind would stack the new marks
        // on top of the previous ones.
        getView().clearDecorators();
        showSignInInfo(getModel().getSignInInfo(), firstIndex);
        List<String> missedDays = getModel().getMissedDays();

        // The model date is epoch seconds. Date.getDate reads the day of month in the device's
        // default time zone, and Long.parseLong throws if the string is not numeric.
        List<String> signInsDates = new ArrayList<>();
        //初始时间可补签的时间
        int dayOfMonth = new Date(Long.parseLong(getModel().getDate()) * 1000).getDate();


        String monthPrefix = DateFormats.format(new Date(Long.parseLong(getModel().getDate()) * 1000), "yyyy-MM-");
        // The model date is epoch seconds and dayOfMonth is its day of month. For example, on day 5 this
        // yields days 01 to 04, plus 05 when signedInToday. Days are zero-padded to match the
        // yyyy-MM-dd strings in missedDays.
        for (int i = 1; i < dayOfMonth + 1; i++) {//i是天数
            // The day itself counts only if today is already signed; with day 12 and no sign-in
            // today, the list stops at 11.
            if (i < dayOfMonth || (i == dayOfMonth && getModel().isSignedInToday())) {//如果当天未签到则不显示签到
                // Days 1 to 9 get a leading zero so "…-07" matches the strings in missedDays.
                if (i < 10) {
                    signInsDates.add(monthPrefix + "0" + i);
                } else {
                    signInsDates.add(monthPrefix + i);
                }
            }
        }
        // The model's missedDays list is drawn as missed days. Only the days left after removeAll
        // are drawn as signed, and removeAll needs exact string matches.
        if (!StringUtils2.isEmpty(missedDays)) {
            // Missed days are marked before the signed days are added, so both decorators are in
            // place once this method ends.
            getView().markMissedDays(missedDays);
            signInsDates.removeAll(missedDays);//缺勤的日子
        }
        getView().markSignedDays(signInsDates);
    }

    @Override
    public void onDateSelected(CalendarDay calendarDay) {
        // Cleared first so a tap on another month or a non-missed day leaves no old time for
        // replenishSignIn.
        selectedTimestamp = 0;
        Date date = new Date(Long.parseLong(getModel().getDate()) * 1000);
        // Only days in the model's month react; taps on days shown from a neighbouring month
        // return here.
        if (calendarDay.getMonth() != date.getMonth()) {
            return;
        }
        List<String> missedDays = getModel().getMissedDays();
        // Formatted as yyyy-MM-dd to match the missedDays entries exactly for contains.
        String formatDate = DateFormats.format(calendarDay.getDate(), "yyyy-MM-dd");
        if (missedDays.contains(formatDate)) {
            Analytics.trackEvent("signIn_calendar");
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                // The day is parsed as midnight in UTC+8, and the milliseconds are divided by 1000
                // to give epoch seconds.
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                // If parsing throws, selectedTimestamp stays 0 and the request below is still sent
                // with 0.
                selectedTimestamp = simpleDateFormat.parse(formatDate).getTime() / 1000;
            } catch (Exception ignore) {

            }
            AppServices.getAccountService().getCalendarByTime(selectedTimestamp).subscribe(new ErrorHandlingObserver<CalendarInfo>() {
                @Override
                protected void onApiError(CodedException e) {
                    ToastHelper.showMessage(e.getMessage());
                }

                @Override
                public void onNext(CalendarInfo calendarInfo) {
                    // A null result opens no dialog.
                    if (calendarInfo != null) {
                        getView().showSupplementDialog(calendarInfo);
                    }
                }
            });
        }
    }

    @Override
    public void openShop() {
        // The shop URL is the current API host followed by a fixed shop path, opened through the
        // item's router.
        getRouter().openUrl(Environment2.getInstance().getApiHost() + "/html/shop/index.php");
    }

}
