/*
 * Row view for one vote. It finds the name and time text views once in onCreateView, then fills
 * them when the presenter calls setName and setDeadline.
 */
package com.belvivia.shanyi.feature.game.vote.list.item;

import android.view.View;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

public class VoteListViewHolder extends AbstractViewHolder<VoteListItemContract.Presenter> implements VoteListItemContract.View2 {

    private TextView nameView;
    private TextView deadlineView;

    public VoteListViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        nameView = findView(R.id.appointment_name);
        deadlineView = findView(R.id.appointment_time);
    }

    @Override
    public void setName(String name) {
        ViewUtils.setText(nameView, name);
    }

    @Override
    public void setDeadline(String time) {
        // Prefixes the time with a fixed Chinese label meaning "voting deadline". A null time is
        // appended as the text "null".
        ViewUtils.setText(deadlineView, "截止投票: " + time);
    }

}
