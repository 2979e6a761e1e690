/*
 * Registers three item layouts with the base adapter and builds a holder for each view type. The
 * view type is compared against the layout id it was registered with. Only the full detail-info
 * layout gets GameInfoViewHolder, and every other type, including both mini layouts, gets
 * MiniGameInfoViewHolder.
 */
package com.belvivia.shanyi.feature.game.detail.info;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.detail.info.mini.MiniGameInfoViewHolder;

public class GameInfoAdapter extends ViewTypeAdapter {

    public GameInfoAdapter() {
        registerViewType(R.layout.app_item_game_detail_info);
        registerViewType(R.layout.app_item_mini_game_info_dialog);
        registerViewType(R.layout.app_item_mini_game_detail_info);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View parent, int viewType) {
        // Any view type other than this layout id falls through to the mini holder, so a newly
        // registered layout also ends up there unless it gets its own branch.
        if (viewType == R.layout.app_item_game_detail_info) {
            return new GameInfoViewHolder(parent);
        } else {
            return new MiniGameInfoViewHolder(parent);
        }
    }
}
