/*
 * Registers the single sort-row layout and builds a TopicSortItemViewHolder for it. It is the same
 * layout id that TopicSortModel assigns to itself.
 */
package com.belvivia.shanyi.feature.circle.topic.detail.sort;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class TopicSortAdapter extends ViewTypeAdapter {

    public TopicSortAdapter() {
        registerViewType(R.layout.app_item_topic_sort);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new TopicSortItemViewHolder(view);
    }
}
