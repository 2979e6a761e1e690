/*
 * Supplies the newbie user-info row to a list: it registers one layout and wraps each inflated
 * view in a NewbieInfoViewHolder.
 */
package com.belvivia.shanyi.feature.user.newbie.item.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class NewbieInfoAdapter extends ViewTypeAdapter {

    public NewbieInfoAdapter() {
        registerViewType(R.layout.app_item_newbie_info);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        // viewType is ignored, since only one layout is registered here.
        return new NewbieInfoViewHolder(view);
    }

}
