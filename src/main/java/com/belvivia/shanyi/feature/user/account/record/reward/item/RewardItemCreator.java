/*
 * Creates RewardItemHolder rows for the reward list and reports a fixed view type.
 */
package com.belvivia.shanyi.feature.user.account.record.reward.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.SingleTypeAdapter;

public class RewardItemCreator extends SingleTypeAdapter {
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new RewardItemHolder(itemView);
    }

    @Override
    public long getViewType() {
        // Returns the same constant on every call, so every holder made here shares one view type.
        return 2131493322L;
    }
}
