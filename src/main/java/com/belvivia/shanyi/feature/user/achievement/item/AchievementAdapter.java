/*
 * A recycler adapter that registers one view type, the achievement item layout, and wraps every
 * inflated view in an AchievementViewHolder.
 */
package com.belvivia.shanyi.feature.user.achievement.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class AchievementAdapter extends ViewTypeAdapter {

    public AchievementAdapter() {
        registerViewType(R.layout.app_item_achievement);
    }

    /**
     * viewType needs no check because only one layout is registered.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new AchievementViewHolder(view);
    }
}
