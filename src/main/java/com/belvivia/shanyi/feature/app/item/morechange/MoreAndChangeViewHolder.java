/*
 * Row view with more and change buttons. onCreateView finds both views, and onAttached sets this
 * holder as the click listener on each. onClick then routes a tap to the presenter by view id, so
 * taps reach the presenter only after onAttached has run.
 */
package com.belvivia.shanyi.feature.app.item.morechange;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.morechange.MoreAndChangeItemContract.ItemView;

public class MoreAndChangeViewHolder extends
        AbstractViewHolder<MoreAndChangeItemContract.Presenter> implements ItemView, OnClickListener {

    private TextView moreView;
    private TextView changeView;

    public MoreAndChangeViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {
        moreView = findView(R.id.more);
        changeView = findView(R.id.change);
    }

    @Override
    protected void onAttached() {
        ViewUtils.setOnClickListener(moreView, this);
        ViewUtils.setOnClickListener(changeView, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dispatch goes by view id, so a click from any other view is ignored.
        if (id == R.id.change) {
            getPresenter().onChangeClick();
        } else if (id == R.id.more) {
            getPresenter().onMoreClick();
        }
    }

    @Override
    public void setChangeHidden(boolean hidden) {
        // The flag is inverted, because the contract passes hidden while ViewUtils takes visible.
        ViewUtils.setVisible(changeView, !hidden);
    }
}
