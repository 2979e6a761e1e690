/*
 * Connects CalendarSignInViewHolder to its layout. The constructor must run on the UI thread. It
 * looks up each required view by id, stores four of them in the holder's fields, and attaches
 * debounced click listeners that call the holder's three click methods. It keeps the three clicked
 * views so unbind can detach their listeners. Calling unbind clears every holder field, and a
 * second call throws.
 */
package com.belvivia.shanyi.feature.user.account.calendar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class CalendarSignInViewHolder_ViewBinding implements Unbinder {
    private CalendarSignInViewHolder target;

    private View ruleClickView;
    private View replenishClickView;
    private View spreadClickView;

    @UiThread
    public CalendarSignInViewHolder_ViewBinding(final CalendarSignInViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the inflated layout or the view has the
        // wrong type.
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.sign_in_calendar_view, "field 'calendarView'", MaterialCalendarView.class);
        target.timeText = Utils.findRequiredViewAsType(source, R.id.sign_in_year_month_time, "field 'timeText'", TextView.class);
        target.replenishCard = Utils.findRequiredViewAsType(source, R.id.sign_in_replenish_card, "field 'replenishCard'", TextView.class);
        // This view is both a field and a click target, so it is found once as a View and then
        // cast for the field.
        replenishClickView = Utils.findRequiredView(source, R.id.sign_in_weekly_replenish_card_status, "field 'weeklyReplenishStatus' and method 'showReceiveReplenish'");
        target.weeklyReplenishStatus = Utils.castView(replenishClickView, R.id.sign_in_weekly_replenish_card_status, "field 'weeklyReplenishStatus'", TextView.class);
        // A debounced listener drops clicks that arrive too soon after one it has just handled.
        replenishClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showReceiveReplenish();
            }
        });
        spreadClickView = Utils.findRequiredView(source, R.id.sign_in_calendar_spread_view, "field 'spreadView' and method 'spreadClicked'");
        target.spreadView = spreadClickView;
        spreadClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.spreadClicked();
            }
        });


        // The card-description view is only a click target, so no holder field receives it.
        ruleClickView = Utils.findRequiredView(source, R.id.sign_in_replenish_card_desc, "method 'showRuleDialog'");
        ruleClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showRuleDialog();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarSignInViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so the method cannot clear the same bindings twice.
        this.target = null;

        target.calendarView = null;
        target.timeText = null;
        target.replenishCard = null;
        target.weeklyReplenishStatus = null;
        target.spreadView = null;
        replenishClickView.setOnClickListener(null);
        replenishClickView = null;
        spreadClickView.setOnClickListener(null);
        spreadClickView = null;

        ruleClickView.setOnClickListener(null);
        ruleClickView = null;
    }
}
