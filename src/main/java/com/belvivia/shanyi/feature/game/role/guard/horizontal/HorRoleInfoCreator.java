/*
 * Supplies the view holder for the horizontal role info item: its view type is the same layout
 * resource id that HorRoleInfoData sets, and each created holder wraps the inflated item view.
 */
package com.belvivia.shanyi.feature.game.role.guard.horizontal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.SingleTypeAdapter;
import com.belvivia.shanyi.R;

/**
 * <p>
 * 创建 {@link HorRoleInfoViewHolder} 。
 * </p>
 *
 */
public class HorRoleInfoCreator extends SingleTypeAdapter {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new HorRoleInfoViewHolder(itemView);
    }

    @Override
    public long getViewType() {
        return R.layout.app_item_role_info_horizontal;
    }

}
