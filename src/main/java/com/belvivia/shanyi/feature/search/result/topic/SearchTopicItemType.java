/*
 * Adapter type for search topic rows: each inflated item view is wrapped in a
 * SearchTopicViewHolder, and the type key is a fixed long.
 */
package com.belvivia.shanyi.feature.search.result.topic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.SingleTypeAdapter;

public class SearchTopicItemType extends SingleTypeAdapter {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new SearchTopicViewHolder(view);

    }

    @Override
    public long getViewType() {
        // 条目布局的资源 id
        return 2131493369L;
    }
}
