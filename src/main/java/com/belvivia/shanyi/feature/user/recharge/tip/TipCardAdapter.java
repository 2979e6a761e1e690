/*
 * Adapter for the recharge tip card list, which registers the single app_item_recharge_crad_tip
 * layout as its view type and wraps each item view in a TipCardViewHolder.
 */
package com.belvivia.shanyi.feature.user.recharge.tip;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class TipCardAdapter extends ViewTypeAdapter {

	public TipCardAdapter() {
		registerViewType(R.layout.app_item_recharge_crad_tip);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
		return new TipCardViewHolder(itemView);
	}
}
