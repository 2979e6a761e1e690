/*
 * Creates view holders for nine empty-state layout variants, registering each layout id in the
 * constructor. Every variant gets the same EmptyViewHolder, which skips the second message,
 * reload, action and parent views when a layout lacks them. EmptyItemModel picks app_item_empty by
 * default.
 */
package com.belvivia.arch.app.collection.empty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.R;
import com.belvivia.arch.app.collection.ViewTypeAdapter;

/**
 * @apiNote 空状态Provider
 */
public class EmptyItemProvider extends ViewTypeAdapter {

    public EmptyItemProvider() {
        registerViewType(R.layout.app_item_empty);
        registerViewType(R.layout.app_item_empty_second);
        registerViewType(R.layout.app_item_network_empty);
        registerViewType(R.layout.app_item_empty_vertical);
        registerViewType(R.layout.app_item_empty_vertical_little);
        registerViewType(R.layout.app_item_empty_two_hint_one_button);
        registerViewType(R.layout.app_item_empty_vertical_link);
        registerViewType(R.layout.app_item_empty_role_guard_gift);
        registerViewType(R.layout.app_item_empty_vertical_page);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new EmptyViewHolder(itemView);
    }
}
