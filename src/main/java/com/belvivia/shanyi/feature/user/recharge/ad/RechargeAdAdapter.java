/*
 * Adapter with a single view type, the recharge banner layout, which wraps every inflated view in
 * a RechargeAdViewHolder.
 */
package com.belvivia.shanyi.feature.user.recharge.ad;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class RechargeAdAdapter extends ViewTypeAdapter {

    public RechargeAdAdapter() {
        registerViewType(R.layout.app_item_recharge_banner);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new RechargeAdViewHolder(view);
    }
}
