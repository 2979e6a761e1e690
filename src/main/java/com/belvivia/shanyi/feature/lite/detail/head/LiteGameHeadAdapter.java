/*
 * Adapter for the lite game detail header: it registers the one header layout and builds a
 * LiteGameHeadViewHolder for every item view inflated from it.
 */
package com.belvivia.shanyi.feature.lite.detail.head;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class LiteGameHeadAdapter extends ViewTypeAdapter {

    public LiteGameHeadAdapter() {
        registerViewType(R.layout.app_item_lite_game_detail_head);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new LiteGameHeadViewHolder(itemView);
    }
}
