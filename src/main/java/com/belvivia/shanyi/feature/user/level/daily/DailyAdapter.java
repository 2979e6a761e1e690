/*
 * Single-type adapter that wraps each row view in a DailyViewHolder, for rows using the daily task
 * layout.
 */
package com.belvivia.shanyi.feature.user.level.daily;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.SingleTypeAdapter;
import com.belvivia.shanyi.R;

public class DailyAdapter extends SingleTypeAdapter {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new DailyViewHolder(itemView);
    }

    /**
     * The layout resource id also serves as the view type reported to the base adapter.
     */
    @Override
    public long getViewType() {
        return R.layout.app_item_daily;
    }
}
