/*
 * Renders the vote page header. onCreateView looks up the three text views once, and the show
 * methods called by the presenter write into them, so those methods must not run before
 * onCreateView.
 */
package com.belvivia.shanyi.feature.game.vote.head;

import android.view.View;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

/**
 * 详情页头部视图holder
 *
 */
public class VoteDetailViewHolder extends AbstractViewHolder<VoteDetailItemContract.Presenter> implements VoteDetailItemContract.VoteDetailView {
    private TextView titleView;
    private TextView timeView;
    private TextView detailView;

    public VoteDetailViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        titleView = findView(R.id.vote_title);
        timeView = findView(R.id.vote_time);
        detailView = findView(R.id.vote_detail);
    }

    @Override
    public void showEndTime(String endTime) {
        // Prefixes the end time with a fixed label; a null endTime is concatenated as the text
        // "null".
        timeView.setText("截止投票：" + endTime);
    }

    @Override
    public void showTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void showDetail(String str) {
        // When the detail is empty the view is set to GONE and takes no space, so the header
        // shrinks instead of keeping a blank line. The text is still assigned either way.
        ViewUtils.setVisibleOrGone(detailView,!StringUtils2.isEmpty(str));
        detailView.setText(str);
    }
}
