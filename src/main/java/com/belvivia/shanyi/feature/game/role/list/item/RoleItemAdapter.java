/*
 * Creates role row holders. The constructor registers the app_item_role layout, which is the same
 * layout id RoleItemModel sets, and each inflated view gets a RoleItemViewHolder.
 */
package com.belvivia.shanyi.feature.game.role.list.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class RoleItemAdapter extends ViewTypeAdapter {

	public RoleItemAdapter(){
		registerViewType(R.layout.app_item_role);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
		return new RoleItemViewHolder(itemView);
	}
}
