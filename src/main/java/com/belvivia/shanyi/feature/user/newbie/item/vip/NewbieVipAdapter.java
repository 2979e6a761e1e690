/*
 * Supplies the newbie VIP row to a list: it registers one layout and wraps each inflated view in a
 * NewbieVipViewHolder.
 */
package com.belvivia.shanyi.feature.user.newbie.item.vip;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class NewbieVipAdapter extends ViewTypeAdapter {

    public NewbieVipAdapter() {
        registerViewType(R.layout.app_item_newbie_vip);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        // viewType is unused, since only one layout is registered.
        return new NewbieVipViewHolder(view);
    }

}
