/*
 * Registers the tag row layout as its only view type and builds a TagViewHolder for every inflated
 * view, whatever view type it is given.
 */
package com.belvivia.shanyi.feature.app.item.tag;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class TagItemAdapter extends ViewTypeAdapter {

    public TagItemAdapter() {
        registerViewType(R.layout.app_item_tag);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new TagViewHolder(view);
    }

}
