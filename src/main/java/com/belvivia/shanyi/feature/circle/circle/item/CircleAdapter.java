/*
 * Registers six circle row layouts with the view-type adapter base and builds one holder class,
 * CircleViewHolder, for every view type, so rows of any of these layouts bind through the same
 * holder.
 */
package com.belvivia.shanyi.feature.circle.circle.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class CircleAdapter extends ViewTypeAdapter {

	public CircleAdapter() {
		// The registered layouts include the detail and all layouts that CircleItem and
		// CircleListAdapter set as item layout ids.
		registerViewType(R.layout.app_item_circle_my);
		registerViewType(R.layout.app_item_circle_all);
		registerViewType(R.layout.app_item_circle_detail);
		registerViewType(R.layout.app_item_circle_enter);
		registerViewType(R.layout.app_item_circle_chaka);
		registerViewType(R.layout.app_item_circle_manage);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
		return new CircleViewHolder(view);
	}
}
