/*
 * Adapter for the history block. It registers the circle-banner and search-history layouts, and
 * every view type gets a HistoryViewHolder; the presenter tells the modes apart by span size.
 */
package com.belvivia.shanyi.feature.search.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class SearchHistoryAdapter extends ViewTypeAdapter {

    public SearchHistoryAdapter() {
        registerViewType(R.layout.app_item_circle_banner);
        registerViewType(R.layout.app_item_game_search_history);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new HistoryViewHolder(itemView);
    }

}
