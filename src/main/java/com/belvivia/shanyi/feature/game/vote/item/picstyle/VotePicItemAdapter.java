/*
 * Registers the picture option layout as the single view type and wraps every inflated root in a
 * VotePicViewHolder, whatever the viewType value.
 */
package com.belvivia.shanyi.feature.game.vote.item.picstyle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

/**
 * 图片版投票选项适配器。
 */
public class VotePicItemAdapter extends ViewTypeAdapter {

    public VotePicItemAdapter() {
        registerViewType(R.layout.app_item_vote_pic_item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View root, int viewType) {
        return new VotePicViewHolder(root);
    }
}
