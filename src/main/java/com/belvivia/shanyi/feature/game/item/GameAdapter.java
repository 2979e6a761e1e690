/*
 * Supplies game rows to a RecyclerView: the constructor registers eight item layouts as view
 * types. Every view type, whatever its layout, gets the same holder class.
 */
package com.belvivia.shanyi.feature.game.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class GameAdapter extends ViewTypeAdapter {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        // One holder serves every registered layout. GameViewHolder checks views such as corner,
        // rankChange or tagsText for null before use, because only some layouts contain them.
        return new GameViewHolder(view);
    }

    public GameAdapter() {
        registerViewType(R.layout.app_item_game_vertical);
        registerViewType(R.layout.app_item_game_horizontal);
        registerViewType(R.layout.app_item_game_horizontal_nor);
        registerViewType(R.layout.app_item_game_horizontal_simple);
        registerViewType(R.layout.app_item_game_horizontal_simple2);
        registerViewType(R.layout.app_item_game_more);
        registerViewType(R.layout.app_item_game_horizontal_tag);
        registerViewType(R.layout.app_item_game_no_divider);
    }

}
