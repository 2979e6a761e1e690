/*
 * Maps the app_item_vote_list layout to VoteListViewHolder and creates a new holder for each row
 * view.
 */
package com.belvivia.shanyi.feature.game.vote.list.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class VoteListItemType extends ViewTypeAdapter {


    public VoteListItemType() {
        registerViewType(R.layout.app_item_vote_list);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new VoteListViewHolder(itemView);
    }
}
