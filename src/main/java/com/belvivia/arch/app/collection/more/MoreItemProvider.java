/*
 * Creates MoreViewHolder instances for both load-more layouts, the app_item_more default that
 * MoreItemModel sets and the app_item_more_match variant, registering each layout id in the
 * constructor.
 */
package com.belvivia.arch.app.collection.more;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.R;
import com.belvivia.arch.app.collection.ViewTypeAdapter;

/**
 * @Description: 点击更多Provider
 */
public class MoreItemProvider extends ViewTypeAdapter {

    public MoreItemProvider() {
        registerViewType(R.layout.app_item_more);
        registerViewType(R.layout.app_item_more_match);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new MoreViewHolder(itemView);
    }

}
