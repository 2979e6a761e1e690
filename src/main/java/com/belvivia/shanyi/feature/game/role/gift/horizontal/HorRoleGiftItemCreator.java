/*
 * Registers one layout as a view type and builds a HorRoleGiftItemViewHolder for each item
 * inflated from it.
 */
package com.belvivia.shanyi.feature.game.role.gift.horizontal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class HorRoleGiftItemCreator extends ViewTypeAdapter {

    public HorRoleGiftItemCreator() {
        registerViewType(R.layout.app_view_recycleview_gift);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new HorRoleGiftItemViewHolder(itemView);
    }
}
