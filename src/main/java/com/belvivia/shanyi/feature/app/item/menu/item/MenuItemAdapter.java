/*
 * Registers the single menu item layout and creates a MenuViewHolder for each inflated root,
 * whatever viewType is passed in.
 */
package com.belvivia.shanyi.feature.app.item.menu.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class MenuItemAdapter extends ViewTypeAdapter {

    public MenuItemAdapter() {
        registerViewType(R.layout.app_item_menu);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View root, int viewType) {
        return new MenuViewHolder(root);
    }
}
