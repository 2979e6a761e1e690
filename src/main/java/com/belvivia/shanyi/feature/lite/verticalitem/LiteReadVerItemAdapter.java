/*
 * Shows lite games as vertical list items, choosing one of two layouts per item by view type and
 * wrapping every inflated view in the same holder class.
 */
package com.belvivia.shanyi.feature.lite.verticalitem;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class LiteReadVerItemAdapter extends ViewTypeAdapter {

    public LiteReadVerItemAdapter() {

        // Registers both layouts; each item's layout id selects which one is inflated, and both
        // must contain the views the holder binds as required.
        registerViewType(R.layout.app_item_vertical_lite);
        registerViewType(R.layout.app_item_vertical_lite_index);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new LiteReadVerItemViewHolder(view);
    }
}
