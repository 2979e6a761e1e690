/*
 * Has one view type, the information category layout, and wraps its rows in InfoListHeadViewHolder
 * so they can show the category chips.
 */
package com.belvivia.shanyi.feature.information.head_type;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class InfoListHeadAdapter extends ViewTypeAdapter {
    public InfoListHeadAdapter() {
        registerViewType(R.layout.app_item_information_cate);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new InfoListHeadViewHolder(itemView);
    }
}
