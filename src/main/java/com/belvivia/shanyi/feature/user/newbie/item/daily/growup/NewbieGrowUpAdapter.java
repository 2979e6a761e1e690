/*
 * Adapter for the newbie growth rows: it registers one row layout and wraps each inflated row view
 * in a NewbieGrowUpViewHolder.
 */
package com.belvivia.shanyi.feature.user.newbie.item.daily.growup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class NewbieGrowUpAdapter extends ViewTypeAdapter {

    public NewbieGrowUpAdapter() {
        // The layout id registered here is the same one NewbieGrowUpItem sets on itself.
        registerViewType(R.layout.app_item_newbie_growup);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new NewbieGrowUpViewHolder(view);
    }
}
