/*
 * Creates a RoleInfoViewHolder for every item view passed in and reports one fixed view type to
 * the SingleTypeAdapter base.
 */
package com.belvivia.shanyi.feature.game.role.guard.info;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.SingleTypeAdapter;

public class RoleInfoAdapter extends SingleTypeAdapter {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new RoleInfoViewHolder(itemView);
    }

    @Override
    public long getViewType() {
        return 2131493326L;
    }

}
