/*
 * Adapter that registers the badge-wear layout as a view type and wraps each inflated item view in
 * a BadgeWearItemViewHolder.
 */
package com.belvivia.shanyi.feature.user.myhonor.wear;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class BadgeWearFragment extends ViewTypeAdapter {
    public BadgeWearFragment() {
        registerViewType(R.layout.app_fragment_badge_wear);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new BadgeWearItemViewHolder(itemView);
    }
}
