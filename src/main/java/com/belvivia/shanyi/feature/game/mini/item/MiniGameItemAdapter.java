/*
 * Registers four mini-game row layouts as view types and builds a MiniGameItemViewHolder for each,
 * whichever layout was inflated.
 */
package com.belvivia.shanyi.feature.game.mini.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class MiniGameItemAdapter extends ViewTypeAdapter {

    public MiniGameItemAdapter() {
        registerViewType(R.layout.app_item_minigame_horizontal_normal);
        registerViewType(R.layout.app_item_minigame_horizontal_detail);
        registerViewType(R.layout.app_item_minigame_horizontal_tag);
        registerViewType(R.layout.app_item_mini_game_no_divider);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        // One holder class serves all four layouts, which is why its layout-specific fields are
        // nullable and stay null where a layout lacks them.
        return new MiniGameItemViewHolder(view);
    }
}
