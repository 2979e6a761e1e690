/*
 * Registers the one interaction row layout and builds an InteractionViewHolder for every inflated
 * root, whatever viewType is passed in.
 */
package com.belvivia.shanyi.feature.app.item.interaction;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class InteractionAdapter extends ViewTypeAdapter {

    public InteractionAdapter() {
        registerViewType(R.layout.app_item_interaction);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View root, int viewType) {
        return new InteractionViewHolder(root);
    }

}
