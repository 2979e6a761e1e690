/*
 * Adapter for fan and ranking rows: it registers five row layouts as view types, and every one of
 * them is bound by the same FansViewHolder, so that holder has to cope with each of these layouts.
 */
package com.belvivia.shanyi.feature.game.detail.contribution.fans;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

/**
 * 列表适配器
 */

public class FansAdapter extends ViewTypeAdapter {

    public FansAdapter() {
        registerViewType(R.layout.app_item_fans);
        registerViewType(R.layout.app_item_fans_circle);
        registerViewType(R.layout.app_item_fans_circle_small);
        registerViewType(R.layout.app_item_fans_circle_ranks);
        registerViewType(R.layout.app_item_fans_circle_small_ranks);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View root, int viewType) {
        return new FansViewHolder(root);
    }
}
