/*
 * Registers the ranking row type with the collection adapter, reporting a fixed view type constant
 * and building a CircleRankViewHolder for each row view.
 */
package com.belvivia.shanyi.feature.circle.rank.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.SingleTypeAdapter;

public class CircleRankItemType extends SingleTypeAdapter {

    @Override
    public long getViewType() {
        return 2131493172L;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new CircleRankViewHolder(itemView);
    }

}
