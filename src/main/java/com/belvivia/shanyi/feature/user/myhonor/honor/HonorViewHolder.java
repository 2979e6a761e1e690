/*
 * Renders one honor row and forwards taps on the name to the presenter. onCreateView must run
 * before any setter, since it looks up every widget the setters write to.
 */
package com.belvivia.shanyi.feature.user.myhonor.honor;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.util.AppInfo;

/**
 * 称号项
 */
public class HonorViewHolder extends AbstractViewHolder<HonorItemContract.Presenter>
        implements HonorItemContract.View2 {

    //称号
    private TextView rankText;
    //名称
    private TextView nameText;
    //进度
    private ProgressBar progressBar;

    /**
     * Shows either the last-level message or the progress toward the next level.
     */
    private TextView distanceText;
    private TextView contributionText;


    public HonorViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setContribution(String contribution) {
        contributionText.setText(contribution);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        nameText = findView(R.id.name);
        rankText = findView(R.id.honor_rank);
        distanceText = findView(R.id.distance_tip);
        progressBar = findView(R.id.honor_progress);
        contributionText = findView(R.id.honor_contribution);
    }

    @Override
    public void setRank(String text, String honor) {
        // The two strings are joined with no separator, e.g. "abc" and "3" give "abc3"; the second
        // string also picks the text color through AppInfo.getRankColorRes.
        rankText.setText(String.format("%s%s", text, honor));
        rankText.setTextColor(ResourceHelper.getColor(AppInfo.getRankColorRes(honor)));
    }

    @Override
    public void setName(String text) {
        nameText.setText(text);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Only the name text is clickable; the listener is set when the holder attaches.
        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onHonorClick();
            }
        });
    }

    @Override
    public void setProgress(int progress) {
        // Receives the percentage computed in HonorItem.
        this.progressBar.setProgress(progress);
    }

    @Override
    public void setLevelInfo(String total, String nextLevelContribution, String nextLevel, boolean isLast) {
        if (isLast) {
            distanceText.setText(getContext().getString(R.string.level_is_last));
        } else {
            // For nextLevel "5", total "1200" and nextLevelContribution "2000" this shows "LV5  :
            // 1200/2000".
            distanceText.setText(String.format("LV%s  :  %s/%s", nextLevel, total, nextLevelContribution));
        }
    }

}
