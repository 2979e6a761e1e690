/*
 * Supplies the adapter for view-more rows. It registers four layouts as view types. Every type is
 * bound by ViewMoreViewHolder, so each of those layouts needs a view with id name.
 */
package com.belvivia.shanyi.feature.app.item.viewmore;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class ViewMoreAdapter extends ViewTypeAdapter {

    public ViewMoreAdapter() {
        registerViewType(R.layout.app_item_view_more);
        registerViewType(R.layout.app_item_view_more_button);
        registerViewType(R.layout.app_item_view_more_normal);
        registerViewType(R.layout.app_item_view_more_special);

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new ViewMoreViewHolder(itemView);
    }
}
