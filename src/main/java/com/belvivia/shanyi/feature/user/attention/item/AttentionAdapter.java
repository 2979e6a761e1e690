/*
 * Registers two row layouts, the attention row and the simple user row. Both view types get an
 * AttentionViewHolder, because onCreateViewHolder ignores viewType.
 */
package com.belvivia.shanyi.feature.user.attention.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class AttentionAdapter extends ViewTypeAdapter {

    public AttentionAdapter() {
        registerViewType(R.layout.app_item_attention);
        registerViewType(R.layout.app_item_user_simple);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new AttentionViewHolder(itemView);
    }

}
