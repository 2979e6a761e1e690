/*
 * Registers the sign-in calendar row with the list adapter: each inflated root becomes a
 * CalendarSignInViewHolder under a fixed view-type id.
 */
package com.belvivia.shanyi.feature.user.account.calendar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.SingleTypeAdapter;

/**
 * 签到日历控件
 */

public class CalendarSignInItemType extends SingleTypeAdapter {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View root, int viewType) {
        return new CalendarSignInViewHolder(root);
    }

    @Override
    public long getViewType() {
        return 2131493338L;
    }

}
