/*
 * Registers the InfoHot item layout with the generic view-type adapter and builds an
 * InfoHotItemViewHolder for each row. Every view type falls through to that holder, so the adapter
 * only ever produces one kind of row.
 */
package com.belvivia.shanyi.feature.app.item.chaka.info;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class InfoHotItemAdapter extends ViewTypeAdapter {

    public InfoHotItemAdapter() {
        registerViewType(R.layout.app_item_chaka_info);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        switch (viewType) {

            default:
              return   new InfoHotItemViewHolder(view);
        }
    }
}
