/*
 * Registers the single mini game card layout as a view type and wraps every created item view,
 * whatever its type, in a MiniGameCKItemViewHolder.
 */
package com.belvivia.shanyi.feature.game.mini.ckitem;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class MiniGameCKItemAdapter extends ViewTypeAdapter {

    public MiniGameCKItemAdapter() {
        registerViewType(R.layout.app_item_minigame_ck);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new MiniGameCKItemViewHolder(itemView);
    }
}
