/*
 * Registers the one tab row layout as a view type and builds a TabViewHolder for every view
 * inflated from it, whatever view type is passed.
 */
package com.belvivia.shanyi.feature.app.item.tab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class TabItemAdapter extends ViewTypeAdapter {

	public TabItemAdapter() {
		registerViewType(R.layout.app_item_tab);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
		return new TabViewHolder(view);
	}

}
