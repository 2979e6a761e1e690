/*
 * Maps the three banner layouts to view holders; the view type passed to onCreateViewHolder is the
 * registered layout id.
 */
package com.belvivia.shanyi.feature.app.item.banner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class BannersAdapter extends ViewTypeAdapter {

    public BannersAdapter() {
        registerViewType(R.layout.app_item_banners);
        registerViewType(R.layout.app_item_banners_game);
        registerViewType(R.layout.app_item_banners_lite);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        // The game and lite layouts share BannersLiteViewHolder; any other type, including
        // app_item_banners, gets BannersViewHolder.
        if (viewType == R.layout.app_item_banners_game || viewType == R.layout.app_item_banners_lite) {
            return new BannersLiteViewHolder(view);
        }
        return new BannersViewHolder(view);
    }
}
