/*
 * Registers the info-head layout as its only view type and wraps each inflated row in an
 * InfoHeadViewHolder.
 */
package com.belvivia.shanyi.feature.information.head;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class InfoHeadAdapter extends ViewTypeAdapter {
    public InfoHeadAdapter() {
        registerViewType(R.layout.app_item_info_head);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new InfoHeadViewHolder(itemView);
    }
}
