/*
 * Registers the vote header layout as this adapter's only view type. It wraps each root view that
 * the base adapter inflates in a VoteDetailViewHolder.
 */
package com.belvivia.shanyi.feature.game.vote.head;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

/**
 * 详情页头部适配器
 *
 */
public class VoteDetailAdapter extends ViewTypeAdapter {
    public VoteDetailAdapter() {
        registerViewType(R.layout.app_item_vote_head);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View root, int
            viewType) {
        return new VoteDetailViewHolder(root);
    }
}
