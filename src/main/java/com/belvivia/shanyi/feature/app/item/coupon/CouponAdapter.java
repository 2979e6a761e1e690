/*
 * Adapter with one registered view type, the coupon item layout, which creates a CouponViewHolder
 * for each item view.
 */
package com.belvivia.shanyi.feature.app.item.coupon;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class CouponAdapter extends ViewTypeAdapter {

    public CouponAdapter() {
        registerViewType(R.layout.app_item_coupon);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new CouponViewHolder(itemView);
    }

}
