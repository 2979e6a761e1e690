/*
 * Supplies the category row type. Its view type is the row layout id, the same id the item model
 * sets, and every created view is wrapped in a LiteCategoryItemHolder.
 */
package com.belvivia.shanyi.feature.lite.category.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.SingleTypeAdapter;
import com.belvivia.shanyi.R;

public class LiteCategoryItemFactory extends SingleTypeAdapter {

    @Override
    public long getViewType() {
        return R.layout.app_item_lite_category;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new LiteCategoryItemHolder(view);
    }
}
