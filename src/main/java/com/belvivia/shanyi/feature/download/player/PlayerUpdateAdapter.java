/*
 * Adapter for player-update rows. It registers two row layouts, and every row it creates, whatever
 * its view type, gets a PlayerUpdateItemViewHolder, so that holder must serve both layouts.
 */
package com.belvivia.shanyi.feature.download.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class PlayerUpdateAdapter extends ViewTypeAdapter {

    public PlayerUpdateAdapter() {
        registerViewType(R.layout.app_item_player_update);
        registerViewType(R.layout.app_item_player_update_notify);

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new PlayerUpdateItemViewHolder(view);
    }
}
