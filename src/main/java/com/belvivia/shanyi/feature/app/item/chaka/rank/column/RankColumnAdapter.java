/*
 * Registers the rank header layout as its only view type and creates a RankColumnViewHolder for
 * each inflated item view.
 */
package com.belvivia.shanyi.feature.app.item.chaka.rank.column;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class RankColumnAdapter extends ViewTypeAdapter {

    public RankColumnAdapter() {
        registerViewType(R.layout.app_item_column_rank);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int type) {
        return new RankColumnViewHolder(itemView);
    }
}
