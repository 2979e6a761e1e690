/*
 * View side of the rank header. onCreateView finds the contribution, popular and action texts, and
 * onAttached wires their clicks using those fields. Clicks reach the presenter by view id, and
 * setSelectedRank restyles the two tabs.
 */
package com.belvivia.shanyi.feature.app.item.chaka.rank.column;

import android.view.View;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

public class RankColumnViewHolder extends AbstractViewHolder<RankColumnItemContract.Presenter> implements RankColumnItemContract.RankColumnItemView, View.OnClickListener {

    private TextView contributionView;
    private TextView popularView;
    private TextView actionView;

    public RankColumnViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {
        contributionView = findView(R.id.contribution);
        popularView = findView(R.id.popular);
        actionView = findView(R.id.action);
    }

    @Override
    protected void onAttached() {
        ViewUtils.setOnClickListener(contributionView, this);
        ViewUtils.setOnClickListener(popularView, this);
        ViewUtils.setOnClickListener(actionView, this);

        ViewUtils.setVisible(contributionView,true);
    }

    @Override
    public void onClick(View v) {
        // Each id maps to one presenter call; any other id is ignored.
        switch (v.getId()) {
            case R.id.contribution:
                getPresenter().onContributionClick();
                break;
            case R.id.popular:
                getPresenter().onPopularClick();
                break;
            case R.id.action:
                getPresenter().onActionClick();
                break;
        }
    }

    @Override
    public void setSelectedRank(int type) {
        // The selected tab gets size 17 in black and the other gets 13 in dark; type 0 selects
        // contribution, 1 popular, and any other value leaves both at 13 dark.
        ViewUtils.setTextSize(contributionView, type == 0 ? 17 : 13);
        ViewUtils.setTextColorRes(contributionView, type == 0 ? R.color.font_black : R.color.font_dark);
        ViewUtils.setTextSize(popularView, type == 1 ? 17 : 13);
        ViewUtils.setTextColorRes(popularView, type == 1 ? R.color.font_black : R.color.font_dark);
    }

}
