/*
 * Creates view holders for the blank item. The constructor registers the same layout id that
 * BlankItemModel sets, and each call wraps the given item view in a BlankViewHolder.
 */
package com.belvivia.arch.app.collection.blank;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.R;
import com.belvivia.arch.app.collection.ViewTypeAdapter;

/**
 * @apiNote 空白Provider
 */
public class BlankItemProvider extends ViewTypeAdapter {

    public BlankItemProvider() {
        registerViewType(R.layout.app_item_blank);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new BlankViewHolder(itemView);
    }
}
