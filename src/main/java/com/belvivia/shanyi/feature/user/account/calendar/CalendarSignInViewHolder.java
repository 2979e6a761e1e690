/*
 * Renders the sign-in calendar row and passes taps to the presenter. A fixed, non-paging
 * MaterialCalendarView is marked through SignInDayDecorator. Type 0 decorators draw signed days as
 * a primary-colour circle with white text. Type 1 draws missed days as a differently coloured
 * circle with a make-up badge. Clicks on the weekly status, the card description and the expand
 * strip open dialogs or resize the calendar. Each dialog's confirm or cancel calls back into the
 * presenter's replenish or shop methods.
 */
package com.belvivia.shanyi.feature.user.account.calendar;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DateFormats;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.user.account.dialog.SigInReplenishDialog;
import com.belvivia.shanyi.feature.user.account.dialog.SigInRuleDialog;
import com.belvivia.shanyi.feature.user.account.dialog.SigInSupplementDialog;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * 签到日历
 */
public class CalendarSignInViewHolder extends AbstractViewHolder<CalendarSignInItemContract.Presenter>
        implements CalendarSignInItemContract.CalendarSignInView, OnDateSelectedListener {


    /**
     * The view fields are filled by CalendarSignInViewHolder_ViewBinding and are null after it
     * unbinds.
     */
    @BindView(R.id.sign_in_calendar_view)
    MaterialCalendarView calendarView;

    @BindView(R.id.sign_in_year_month_time)
    TextView timeText;
    @BindView(R.id.sign_in_replenish_card)
    TextView replenishCard;

    @BindView(R.id.sign_in_weekly_replenish_card_status)
    TextView weeklyReplenishStatus;

    @BindView(R.id.sign_in_calendar_spread_view)
    View spreadView;

    public CalendarSignInViewHolder(View root) {
        super(root);
    }

    @Override
    public void showDate(String date) {
        // The date is epoch seconds, so it is multiplied by 1000 for Date; a non-numeric string
        // throws.
        Date showDate = new Date(Long.parseLong(date) * 1000);
        calendarView.setCurrentDate(showDate);
    }

    @Override
    public void showWeeklyReplenishStatus(boolean isReceive) {
        // When isReceive is true the weekly-card control is visible; when false it is hidden.
        ViewUtils.setVisible(weeklyReplenishStatus, isReceive);
    }

    @Override
    public void showSupplementDialog(CalendarInfo calendarInfo) {
        SigInSupplementDialog supplementDialog = new SigInSupplementDialog();
        supplementDialog.setCalendar(calendarInfo);
        // Confirming starts the make-up sign-in for the selected day, and cancelling opens the
        // shop.
        supplementDialog.setListener(new SigInSupplementDialog.Listener() {
            @Override
            public void onSupplement() {
                getPresenter().replenishSignIn();
            }

            @Override
            public void onCancel() {
                getPresenter().openShop();
            }
        });
        supplementDialog.showFromContext(getContext());
    }


    @Override
    public void markMissedDays(List<String> missedDays) {
        Collection<CalendarDay> calendarDays = new ArrayList<>();
        for (String day : missedDays) {
            try {
                // Parsed in the device's default time zone; an entry that fails to parse is
                // skipped without any message.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date date = simpleDateFormat.parse(day);
                CalendarDay calendarDay = new CalendarDay(date);
                calendarDays.add(calendarDay);
            } catch (Exception ignore) {

            }
        }
        // Type 1 chooses the missed-day style in SignInDayDecorator.decorate.
        calendarView.addDecorator(new SignInDayDecorator(1, calendarDays));
    }

    @Override
    public void clearDecorators() {
        calendarView.removeDecorators();
    }

    @Override
    public void showTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            // An empty string is ignored; otherwise the seconds become milliseconds and are shown
            // in a year-month pattern.
            ViewUtils.setText(timeText, DateFormats.formatTime(Long.parseLong(time) * 1000, "yyyy年MM月"));
        }
    }

    @Override
    public void markSignedDays(List<String> signedDays) {
        Collection<CalendarDay> calendarDays = new ArrayList<>();
        for (String day : signedDays) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date date = simpleDateFormat.parse(day);
                CalendarDay calendarDay = new CalendarDay(date);
                calendarDays.add(calendarDay);
            } catch (Exception ignore) {

            }
        }
        // Type 0 chooses the signed-day style, a primary circle with white text.
        calendarView.addDecorator(new SignInDayDecorator(0, calendarDays));
    }

    @Override
    protected void onAttached() {
        calendarView.setOnDateChangedListener(this);
        // With paging off and the top bar hidden, the user sees only the month set by showDate.
        calendarView.setPagingEnabled(false);
        calendarView.setTopbarVisible(false);
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // Every selection is forwarded; the presenter decides whether the day is missed and in the
        // shown month.
        getPresenter().onDateSelected(date);
    }

    @Override
    public void showReplenishCount(int replenishCount) {
        // The count is turned into text by concatenating it with an empty string.
        ViewUtils.setText(replenishCard, "" + replenishCount);
    }

    public class SignInDayDecorator implements DayViewDecorator {

        private int type = 0;

        private HashSet<CalendarDay> days;

        public SignInDayDecorator(int type, Collection<CalendarDay> dates) {
            this.type = type;
            // The days are copied into a HashSet so that shouldDecorate, called for each visible
            // day, is a hash lookup.
            days = new HashSet<>(dates);
        }

        @Override
        public void decorate(DayViewFacade view) {
            // Any type other than 0 takes the missed-day style, with a make-up badge drawn by
            // SignInDaySpan.
            if (type == 0) {
                view.addSpan(new SignInDaySpan(getContext().getResources(), R.color.primary, false));
                view.addSpan(new ForegroundColorSpan(Color.WHITE));
            } else {
                view.addSpan(new SignInDaySpan(getContext().getResources(), R.color.download_connecting, true));
            }
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return days.contains(day);
        }

    }

    @OnClick(R.id.sign_in_weekly_replenish_card_status)
    void showReceiveReplenish() {
        Analytics.trackEvent("signIn_receive_bqk");
        SigInReplenishDialog sigInReplenishDialog = new SigInReplenishDialog();
        // The weekly card is claimed only after the dialog's listener fires, not on the first
        // click.
        sigInReplenishDialog.setListener(() -> getPresenter().replenishWeekly());
        sigInReplenishDialog.showFromContext(getContext());
    }

    @OnClick(R.id.sign_in_replenish_card_desc)
    void showRuleDialog() {
        Analytics.trackEvent("signIn_bqk");
        SigInRuleDialog sigInRuleDialog = new SigInRuleDialog();
        // The rule dialog's action opens the shop.
        sigInRuleDialog.setListener(() -> getPresenter().openShop());
        sigInRuleDialog.showFromContext(getContext());
    }

    @OnClick(R.id.sign_in_calendar_spread_view)
    void spreadClicked() {
        // This cast requires the calendar's parent to be a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) calendarView.getLayoutParams();
        // The bottom margin is set to 0 and the expand strip is hidden; nothing in this class
        // restores either.
        linearParams.setMargins(linearParams.leftMargin, linearParams.topMargin, linearParams.rightMargin, 0);
        calendarView.setLayoutParams(linearParams);
        spreadView.setVisibility(View.GONE);
    }

}
