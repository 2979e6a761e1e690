/*
 * Renders one role-info row: name, experience bar, level-gap text, monthly rank and an about text
 * capped at two lines while collapsed. The presenter sets values through the RoleInfoView methods,
 * and the check-rank click goes back to it through openRank. Expanding the about text shows the
 * hide link through onExpandChange, and tapping that link collapses the text again.
 */
package com.belvivia.shanyi.feature.game.role.guard.info;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.text.ExpandableTextView;
import com.belvivia.shanyi.R;

public class RoleInfoViewHolder extends AbstractViewHolder<RoleInfoContract.Presenter>
        implements RoleInfoContract.RoleInfoView, ExpandableTextView.OnExpandChangeListener {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.diff)
    TextView diff;
    @BindView(R.id.rank)
    TextView rank;
    @BindView(R.id.check)
    TextView checkRank;
    @BindView(R.id.about)
    ExpandableTextView about;
    @BindView(R.id.hide_info)
    TextView hideInfo;
    @BindView(R.id.rank_layout)
    View rankLayout;

    /**
     * Line limit for the collapsed about text.
     */
    private int maxLines = 2;

    RoleInfoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setRank(int i) {
        // Only a positive rank is shown as a number; zero or a negative value shows the text
        // saying the role is not on the monthly list.
        if (i > 0) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                    ResourceHelper.getFormattedString(R.string.role_info_rank, i));
            // Colors the rank digits blue, which needs the formatted string to place the number at
            // index 6; rank 12 colors indexes 6 to 7.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.blue_deep)), 6,
                    (i + "").length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ViewUtils.setSpannableText(rank, spannableStringBuilder);
        } else {
            ViewUtils.setText(rank, "未进入角色月排行榜");
        }
    }

    @Override
    public void onExpandChange(ExpandableTextView v, boolean isExpand) {
        ViewUtils.setVisible(hideInfo, isExpand);
    }

    @Override
    public void setName(String s) {
        ViewUtils.setText(name, s);
    }

    @Override
    public void setProgress(long progress, long max) {
        // A rebound holder may have hidden the bar and rank row earlier, so both are shown again.
        ViewUtils.setVisible(progressBar, true);
        ViewUtils.setVisible(rankLayout, true);
        // A zero max is drawn as a full gray bar at 100 of 100; otherwise the red bar uses the
        // given values cast to int.
        if (max == 0) {
            progressBar.setMax(100);
            progressBar.setProgress(100);
            progressBar.setProgressDrawable(ResourceHelper.getDrawable2(R.drawable.app_layer_list_progress_gray));
        } else {
            progressBar.setMax((int) (max));
            progressBar.setProgress((int) (progress));
            progressBar.setProgressDrawable(ResourceHelper.getDrawable2(R.drawable.app_layer_list_progress_red));
        }
    }

    @Override
    public void hideProgress() {
        ViewUtils.setVisible(progressBar, false);
        ViewUtils.setVisible(rankLayout, false);
    }

    @Override
    protected void onAttached() {
        about.setResMaxLines(maxLines);
        about.setNoWarp(false);
        about.setOnExpandChangeListener(this);
    }

    @Override
    public void setDiff(String s) {
        ViewUtils.showText(diff, s);
    }

    @OnClick(R.id.hide_info)
    void hideClick() {
        about.setResMaxLines(maxLines);
        ViewUtils.setVisible(hideInfo, false);
    }

    @Override
    public void setAbout(String s) {
        // The hide link is reset on each bind. If StringUtils2.isEmpty reports the text empty, the
        // view keeps its previous text, which a reused holder may still show.
        ViewUtils.setVisible(hideInfo, false);
        if (!StringUtils2.isEmpty(s)) {
            about.setResMaxLines(maxLines);
            about.setResText(s);
        }
    }

    @OnClick(R.id.check)
    void onRankClick() {
        getPresenter().openRank();
    }

    @Override
    public void setDiffLevel(int i, long l) {
        // Level 4 is the top level. Level 2 maps to SR, level 3 to SSR and any other value to R;
        // for example, level 2 with diff 1500 puts SR and NumberUtils.format(1500) into
        // role_info_diff.
        if (i == 4) {
            ViewUtils.setText(diff, "角色已达最高等级SSR");
        } else {
            String grade = i == 2 ? "SR" : "R";
            if (i == 3) {
                grade = "SSR";
            }
            ViewUtils.setText(diff, ResourceHelper.getFormattedString(R.string.role_info_diff, grade, NumberUtils.format(l)));
        }
    }

    @Override
    public void setCheckRankVisible(int position) {
        // The check link is hidden only for the item at position 2.
        ViewUtils.setVisible(checkRank, position != 2);
    }
}
