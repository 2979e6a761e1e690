/*
 * Registers the filter layout as a view type and creates a FilterViewHolder for it, linking
 * FilterItem's layout id to its holder.
 */
package com.belvivia.shanyi.feature.game.tag.filter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class FilterItemProvider extends ViewTypeAdapter {

    {
        registerViewType(R.layout.app_item_filter);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new FilterViewHolder(itemView);
    }
}
