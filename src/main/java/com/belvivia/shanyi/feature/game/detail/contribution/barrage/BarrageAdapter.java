/*
 * Registers only the barrage layout as a view type and wraps each inflated view of that layout in
 * a BarrageViewHolder.
 */
package com.belvivia.shanyi.feature.game.detail.contribution.barrage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class BarrageAdapter extends ViewTypeAdapter {

    public BarrageAdapter() {
        registerViewType(R.layout.app_item_barrage);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new BarrageViewHolder(itemView);
    }
}
