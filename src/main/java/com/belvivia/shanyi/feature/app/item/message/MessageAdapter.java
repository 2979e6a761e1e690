/*
 * Registers the single message row layout and creates a MessageViewHolder for it.
 * onCreateViewHolder ignores viewType, so any view type it is asked for gets a MessageViewHolder.
 */
package com.belvivia.shanyi.feature.app.item.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class MessageAdapter extends ViewTypeAdapter {

	public MessageAdapter() {
		registerViewType(R.layout.app_item_message);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
		return new MessageViewHolder(itemView);
	}

}
