/*
 * Adapter for the time filter list row. It registers one layout as its only view type and wraps
 * every created item view in a TimeFilterViewHolder.
 */
package com.belvivia.shanyi.feature.chart.time;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class TimeFilterAdapter extends ViewTypeAdapter {

    public TimeFilterAdapter() {
        registerViewType(R.layout.app_item_time_filter);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new TimeFilterViewHolder(itemView);
    }
}
