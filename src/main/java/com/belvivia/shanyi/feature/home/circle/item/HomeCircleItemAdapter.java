/*
 * Creates holders for a list with one row type, the circle home item layout.
 */
package com.belvivia.shanyi.feature.home.circle.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.SingleTypeAdapter;
import com.belvivia.shanyi.R;

/**
 * 圈子适配器。
 */
public class HomeCircleItemAdapter extends SingleTypeAdapter {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View root, int viewType) {
        return new HomeCircleItemViewHolder(root);
    }

    /**
     * The layout id serves as the view type, and it matches the id HomeCircleItemModel sets in its
     * constructor.
     */
    @Override
    public long getViewType() {
        return R.layout.app_item_circle_home;
    }
}
