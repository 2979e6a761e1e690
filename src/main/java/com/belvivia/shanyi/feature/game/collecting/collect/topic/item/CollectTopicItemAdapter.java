/*
 * Supplies the single row type for a recycler list of collected topics: each inflated row view is
 * wrapped in a CollectTopicViewHolder, and getViewType reports the layout id below.
 */
package com.belvivia.shanyi.feature.game.collecting.collect.topic.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.SingleTypeAdapter;

public class CollectTopicItemAdapter extends SingleTypeAdapter {


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new CollectTopicViewHolder(view);
    }

    @Override
    public long getViewType() {
        // layout resource id
        return 2131493358L;
    }
}
