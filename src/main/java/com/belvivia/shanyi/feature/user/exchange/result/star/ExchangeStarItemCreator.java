/*
 * Adapter for the star header row. It registers app_item_exchange_star as its view type and wraps
 * each view given to onCreateViewHolder in an ExchangeStarViewHolder.
 */
package com.belvivia.shanyi.feature.user.exchange.result.star;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class ExchangeStarItemCreator extends ViewTypeAdapter {

    public ExchangeStarItemCreator() {
        registerViewType(R.layout.app_item_exchange_star);

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new ExchangeStarViewHolder(view);
    }
}
