/*
 * Adapter that registers the three recharge card layouts and wraps each in a CardViewHolder; the
 * holder null-checks the views that some of these layouts lack.
 */
package com.belvivia.shanyi.feature.user.recharge.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class CardAdapter extends ViewTypeAdapter {

    public CardAdapter() {
        registerViewType(R.layout.app_item_recharge_crad);
        registerViewType(R.layout.app_item_recharge_crad_edittext);
        registerViewType(R.layout.app_item_recharge_crad_horizontal);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new CardViewHolder(view);
    }
}
