/*
 * Registers four user-row layouts as view types and creates the same UserViewHolder for every one
 * of them, so one holder class binds all four layouts.
 */
package com.belvivia.shanyi.feature.user.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class UserItemAdapter extends ViewTypeAdapter {

    public UserItemAdapter() {
        registerViewType(R.layout.app_item_author);
        registerViewType(R.layout.app_item_game_author);
        registerViewType(R.layout.app_item_game_author_rank);
        registerViewType(R.layout.app_item_lite_game_author);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        // The viewType argument is not needed here, because the holder later reads
        // getItemViewType() to pick the follow-button style.
        return new UserViewHolder(view);
    }
}
