/*
 * Adapter that registers the single new-user reward layout as its only view type and builds a
 * RewardNewUserViewHolder for each inflated item view.
 */
package com.belvivia.shanyi.feature.app.item.reward;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class RewardNewUserAdapter extends ViewTypeAdapter {

    public RewardNewUserAdapter() {
        registerViewType(R.layout.app_item_newuser_reward);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new RewardNewUserViewHolder(itemView);
    }
}
