/*
 * Registers the menu group layout and builds a MenuHolder for each inflated root; since only that
 * type is registered, viewType is not consulted.
 */
package com.belvivia.shanyi.feature.app.item.menu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class MenuAdapter extends ViewTypeAdapter {

    public MenuAdapter() {
        registerViewType(R.layout.app_view_menu_group);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View root, int viewType) {
        return new MenuHolder(root);
    }
}
