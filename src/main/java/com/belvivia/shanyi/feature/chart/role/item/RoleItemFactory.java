/*
 * Registers the role-rank row layout as a view type and wraps each view inflated from it in a
 * RoleViewHolder.
 */
package com.belvivia.shanyi.feature.chart.role.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class RoleItemFactory extends ViewTypeAdapter {

    {
        registerViewType(R.layout.app_item_role_rank);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new RoleViewHolder(view);
    }
}
