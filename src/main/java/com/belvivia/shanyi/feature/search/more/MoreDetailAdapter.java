/*
 * Adapter with a single view type, the "more detail" row layout, which wraps each view inflated
 * from it in a MoreDetailViewHolder.
 */
package com.belvivia.shanyi.feature.search.more;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class MoreDetailAdapter extends ViewTypeAdapter {


    public MoreDetailAdapter() {

        registerViewType(R.layout.app_item_more_detail);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new MoreDetailViewHolder(view);
    }
}
