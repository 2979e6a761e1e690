/*
 * Adapter with a single view type, the search recommendation row layout, which wraps every view
 * inflated from that layout in a SearchRecommendHolder.
 */
package com.belvivia.shanyi.feature.search.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class SearchRecommendAdapter extends ViewTypeAdapter {

	public SearchRecommendAdapter() {
		registerViewType(R.layout.app_item_search_recommend);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
		return new SearchRecommendHolder(view);
	}
}
