/*
 * Recycler adapter with a single row layout, the same one BadgeItem sets as its layout id;
 * whatever the view type, every row gets a BadgeViewHolder.
 */
package com.belvivia.shanyi.feature.user.myhonor.badge;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class BadgeAdapter extends ViewTypeAdapter {

    public BadgeAdapter() {
        registerViewType(R.layout.app_item_user_badge);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View root, int viewType) {
        return new BadgeViewHolder(root);
    }
}
