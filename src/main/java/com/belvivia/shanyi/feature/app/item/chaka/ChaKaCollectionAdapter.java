/*
 * Adapter for the chaka row: it registers only app_item_chaka and creates a ChaKaViewHolder for
 * every view type, which lays out the row's items horizontally.
 */
package com.belvivia.shanyi.feature.app.item.chaka;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class ChaKaCollectionAdapter extends ViewTypeAdapter {

    public ChaKaCollectionAdapter() {
        registerViewType(R.layout.app_item_chaka);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new ChaKaViewHolder(view);
    }
}
