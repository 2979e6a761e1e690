/*
 * Provides the RecyclerView view type for honor rows: the constructor registers the honor item
 * layout, and each created view is wrapped in a HonorViewHolder.
 */
package com.belvivia.shanyi.feature.user.myhonor.honor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

/**
 * 称号项
 */
public class HonorAdapter extends ViewTypeAdapter {

    public HonorAdapter() {
        registerViewType(R.layout.app_item_game_honor);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new HonorViewHolder(view);
    }

}
