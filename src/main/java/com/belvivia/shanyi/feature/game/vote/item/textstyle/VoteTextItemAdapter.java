/*
 * Registers two text option layouts and returns a VoteTextViewHolder for both. Each layout must
 * therefore contain every view id that holder looks up.
 */
package com.belvivia.shanyi.feature.game.vote.item.textstyle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

/**
 * 文字版投票选项。
 */
public class VoteTextItemAdapter extends ViewTypeAdapter {

    public VoteTextItemAdapter() {
        registerViewType(R.layout.app_item_vote_text_item);
        registerViewType(R.layout.app_item_vote_text_lan_item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View root, int viewType) {
        return new VoteTextViewHolder(root);
    }
}
