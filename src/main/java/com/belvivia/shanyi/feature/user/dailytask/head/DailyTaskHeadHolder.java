/*
 * Header row view with two clickable sides, each showing a count and a remark. The presenter
 * pushes both counts and the selected flag in. A click on either side posts a DailyTaskEvent on
 * EventBus2 and repaints the highlight at once, without waiting for the presenter. The flag means
 * the right side is active when true and the left side is active when false.
 */
package com.belvivia.shanyi.feature.user.dailytask.head;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.dailytask.DailyTaskEvent;

public class DailyTaskHeadHolder extends AbstractViewHolder<DailyTaskHeadContract.Presenter> implements DailyTaskHeadContract.DailyTaskHeadView {


    @BindView(R.id.daily_head_left_count_text)
    TextView mLeftCountText;
    @BindView(R.id.daily_head_left_remark_text)
    TextView mLeftRemarkText;
    @BindView(R.id.daily_head_left_view)
    View mLeftView;
    @BindView(R.id.daily_head_right_count_text)
    TextView mRightCountText;
    @BindView(R.id.daily_head_right_remark_text)
    TextView mRightRemarkText;
    @BindView(R.id.daily_head_right_view)
    View mRightView;



    public DailyTaskHeadHolder(View itemView) {
        super(itemView);
    }

    /**
     * When selected is true, the right side takes the selected background image and white text,
     * and the left side goes back to the normal image and teal text; false swaps the two sides.
     */
    @Override
    public void showSelected(boolean selected) {
        if (selected) {
            mLeftCountText.setTextColor(Color.parseColor("#0CCAD6"));
            mLeftRemarkText.setTextColor(Color.parseColor("#0CCAD6"));
            mRightCountText.setTextColor(Color.WHITE);
            mRightRemarkText.setTextColor(Color.WHITE);
            mLeftView.setBackgroundResource(R.mipmap.app_img_daily_head_normal);
            mRightView.setBackgroundResource(R.mipmap.app_img_daily_head_selected);
        } else {
            mLeftCountText.setTextColor(Color.WHITE);
            mLeftRemarkText.setTextColor(Color.WHITE);
            mRightCountText.setTextColor(Color.parseColor("#0CCAD6"));
            mRightRemarkText.setTextColor(Color.parseColor("#0CCAD6"));
            mLeftView.setBackgroundResource(R.mipmap.app_img_daily_head_selected);
            mRightView.setBackgroundResource(R.mipmap.app_img_daily_head_normal);
        }

    }

    @Override
    public void setLeftCount(int leftCount) {
        mLeftCountText.setText(String.valueOf(leftCount));
    }

    /**
     * The left side stands for false in both the event and showSelected. The holder keeps no
     * selection field, so the view colors are its only record of the choice.
     */
    @OnClick(R.id.daily_head_left_view)
    void leftClicked() {
        EventBus2.post(new DailyTaskEvent(false));
        showSelected(false);
    }

    /**
     * Mirror of leftClicked: the right side stands for true.
     */
    @OnClick(R.id.daily_head_right_view)
    void rightClicked() {
        EventBus2.post(new DailyTaskEvent(true));
        showSelected(true);
    }

    @Override
    public void setRightCount(int rightCount) {
        mRightCountText.setText(String.valueOf(rightCount));
    }
}
