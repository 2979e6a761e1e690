/*
 * Registers the single history row layout and creates a MessageHistoryViewHolder for it. A
 * MessageHistoryModel sets that same layout id, so it is matched to this holder.
 */
package com.belvivia.shanyi.feature.app.item.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class MessageHistoryAdapter extends ViewTypeAdapter {
    public MessageHistoryAdapter() {
        registerViewType(R.layout.app_item_history);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new MessageHistoryViewHolder(itemView);
    }
}
