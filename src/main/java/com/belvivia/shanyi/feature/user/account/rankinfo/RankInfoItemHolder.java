/*
 * Ranking summary row that shows the current user's avatar and name plus a line of figures for
 * either the monthly or the overall ranking. Tapping either tab label asks the presenter to switch
 * the ranking type and then restyles both labels in the holder itself. Tapping the avatar opens
 * the user's page, and tapping the description view shows an explanatory dialog.
 */
package com.belvivia.shanyi.feature.user.account.rankinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.dialog.DialogHelper;
import com.belvivia.shanyi.media.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankInfoItemHolder extends AbstractViewHolder<RankInfoItemContract.Presenter> implements RankInfoItemContract.RankInfoView {


    @BindView(R.id.rank_info_avatar)
    CircleImageView avatar;
    @BindView(R.id.rank_info_name)
    TextView name;
    @BindView(R.id.rank_info_month)
    TextView month;
    @BindView(R.id.rank_info_total)
    TextView total;
    @BindView(R.id.rank_info_month_rank)
    TextView monthRank;
    @BindView(R.id.rank_info_total_rank)
    TextView totalRank;

    public RankInfoItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void showUser(String url, String name) {
        GlideImageLoader.loadAvatar(avatar, url);
        ViewUtils.setText(this.name, name);
    }

    @Override
    public void showRankInfo(String date, int total, int type) {
        // type 0 is the monthly ranking, anything else the overall ranking
        if (type == 0) {
            // Each format call receives a single argument: date goes into the label line and total
            // into the figure line.
            ViewUtils.setText(month, String.format(ResourceHelper.getStringOrEmpty(R.string.sign_in_rank_info_month), date));
            ViewUtils.setText(this.total, String.format(ResourceHelper.getStringOrEmpty(R.string.sign_in_rank_info_month_total), total));
        } else {
            ViewUtils.setText(month, String.format(ResourceHelper.getStringOrEmpty(R.string.sign_in_rank_info_all), date));
            ViewUtils.setText(this.total, String.format(ResourceHelper.getStringOrEmpty(R.string.sign_in_rank_info_all_total), total));
        }
    }

    @OnClick(R.id.rank_info_month_rank)
    void monthClick() {
        getPresenter().switchRankType(0);
        // Styling is applied even when the presenter ignores the call because the month tab is
        // already active, so a repeated tap leaves the look unchanged.
        ViewUtils.setTextColor(monthRank, R.color.white);
        ViewUtils.setTextColor(totalRank, R.color.primary);
        monthRank.setBackgroundResource(R.drawable.app_frame_primary);
        // Clearing the other tab's background leaves only the selected tab framed. totalClick
        // mirrors these four steps with the roles swapped.
        totalRank.setBackgroundDrawable(null);
    }

    @OnClick(R.id.rank_info_avatar)
    void onAvatarClick() {
        getPresenter().openUserPage();
    }

    @OnClick(R.id.rank_info_total_rank)
    void totalClick() {
        getPresenter().switchRankType(1);
        ViewUtils.setTextColor(monthRank, R.color.primary);
        ViewUtils.setTextColor(totalRank, R.color.white);
        monthRank.setBackgroundDrawable(null);
        totalRank.setBackgroundResource(R.drawable.app_frame_primary);
    }

    @OnClick(R.id.rank_info_desc)
    void showRankDesc() {
        DialogHelper.getInstance().showBaseDialog(getContext(), ResourceHelper.getStringOrEmpty(R.string.sign_in_rank_title),
                ResourceHelper.getStringOrEmpty(R.string.sign_in_rank_content));
    }
}
