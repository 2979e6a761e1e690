/*
 * Adapter that registers the single checkable text row layout and creates a SelectedAbleViewHolder
 * for every item view it inflates.
 */
package com.belvivia.shanyi.feature.app.item.selecte;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class SelectedAbleAdapter extends ViewTypeAdapter {

    public SelectedAbleAdapter() {
        registerViewType(R.layout.app_item_textview_check_gougou);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new SelectedAbleViewHolder(itemView);
    }

}
