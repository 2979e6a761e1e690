/*
 * Adapter for the daily-task header row: reports the header layout id as its view type, matching
 * DailyTaskHeadItem's, and wraps each inflated view in a DailyTaskHeadHolder.
 */
package com.belvivia.shanyi.feature.user.dailytask.head;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.SingleTypeAdapter;
import com.belvivia.shanyi.R;

public class DailyTaskHeadAdapter extends SingleTypeAdapter {

    @Override
    public long getViewType() {
        return R.layout.app_item_daily_head;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new DailyTaskHeadHolder(view);
    }


}
