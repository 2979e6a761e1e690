/*
 * Registers the ranking carousel layout and creates an IndexRankItemViewHolder for every view
 * type, since the switch only has a default branch.
 */
package com.belvivia.shanyi.feature.app.item.chaka.rank;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class IndexRankListAdapter extends ViewTypeAdapter {

    public IndexRankListAdapter() {
        registerViewType(R.layout.app_item_chaka_index);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        switch (viewType) {

            default:
                return new IndexRankItemViewHolder(view);
        }
    }
}
