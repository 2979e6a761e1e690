/*
 * Adapter with one view type, app_item_payrecord, that creates a PayRecordViewHolder for each item
 * view; the layout matches the id PayRecordItem sets.
 */
package com.belvivia.shanyi.feature.user.record.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

/**
 * 支付记录
 */
public class PayRecordAdapter extends ViewTypeAdapter {

	public PayRecordAdapter() {
		registerViewType(R.layout.app_item_payrecord);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
		return new PayRecordViewHolder(itemView);
	}
}
