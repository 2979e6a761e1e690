/*
 * Holds a history row view. Its onCreateView does not call the base method and finds no child
 * views; the class only implements the empty view contract.
 */
package com.belvivia.shanyi.feature.app.item.history;

import android.view.View;

import com.belvivia.arch.app.collection.AbstractViewHolder;

public class MessageHistoryViewHolder extends AbstractViewHolder<MessageHistoryItemContract.Presenter>
        implements MessageHistoryItemContract.MessageHistoryItemView {
    public MessageHistoryViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {
    }
}
