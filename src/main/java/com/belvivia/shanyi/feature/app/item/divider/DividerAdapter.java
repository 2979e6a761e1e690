/*
 * Registers the five divider layouts as view types and builds a DividerViewHolder for whichever
 * one is inflated. The holder later reads its view type to decide whether to colour the whole row
 * or only its line.
 */
package com.belvivia.shanyi.feature.app.item.divider;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class DividerAdapter extends ViewTypeAdapter {
    public DividerAdapter() {
        registerViewType(R.layout.app_item_divider);
        registerViewType(R.layout.app_item_divider_line);
        registerViewType(R.layout.app_item_divider_horizontal);
        registerViewType(R.layout.app_item_divider_line_right);
        registerViewType(R.layout.app_item_divider_line_left_right);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new DividerViewHolder(itemView);
    }
}
