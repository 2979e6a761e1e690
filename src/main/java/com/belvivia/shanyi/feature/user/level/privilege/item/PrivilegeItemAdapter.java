/*
 * Registers the privilege row layout as a view type and builds a PrivilegeViewHolder for every row
 * inflated from it, whatever view type is passed, matching the layout that PrivilegeItem sets.
 */
package com.belvivia.shanyi.feature.user.level.privilege.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class PrivilegeItemAdapter extends ViewTypeAdapter {

    public PrivilegeItemAdapter() {
        registerViewType(R.layout.app_item_privilege);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new PrivilegeViewHolder(itemView);
    }

}
