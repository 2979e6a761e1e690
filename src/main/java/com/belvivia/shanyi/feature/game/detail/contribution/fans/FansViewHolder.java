/*
 * View holder that binds one fan ranking row for every layout the adapter registers. It looks up
 * its views in onCreateView and fills them from either a chart RankItem or a contribution FanUser,
 * as the presenter chooses. Badge taps and VIP card taps go back to the presenter.
 */
package com.belvivia.shanyi.feature.game.detail.contribution.fans;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.BadgeView;
import com.belvivia.shanyi.feature.chart.RankItem;
import com.belvivia.shanyi.feature.game.detail.contribution.ContributionModel.FanUser;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.vip.VipCardImages;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;
import java.util.Locale;

/**
 * 排行表单项视图类
 */

public class FansViewHolder extends AbstractViewHolder<FansContract.Presenter> implements FansContract.View2, View.OnClickListener {

    private TextView rankText;
    private TextView nameText;
    private TextView valueText;
    private ImageView avatarView;
    private ImageView signView;
    private View backgroundView;
    private ImageView vipCardView;
    private BadgeView badgeView;

    FansViewHolder(View root) {
        super(root);
    }

    @Override
    public void showChartRankItem(RankItem model) {
        int rank = model.getSort();
        // Ranks below 4 read "No." plus the rank. Rank 1 gets only the label, rank 2 the silver
        // sign with the top-left shape, and rank 3 the copper sign with the top-right shape.
        // signView and backgroundView are null-checked so layouts lacking them still bind. Rank 12
        // shows as plain "12".
        if (rank < 4) {
            rankText.setText("No." + rank);
            if (rank == 2) {
                if (signView != null) {
                    signView.setImageResource(R.mipmap.app_img_silver);
                }
                if (backgroundView != null) {
                    backgroundView.setBackgroundResource(R.drawable.app_shape_ellipse_white_top_left);
                }
            } else if (rank == 3) {
                if (signView != null) {
                    signView.setImageResource(R.mipmap.app_img_copper);
                }
                if (backgroundView != null) {
                    backgroundView.setBackgroundResource(R.drawable.app_shape_ellipse_white_top_right);
                }
            }
        } else {
            rankText.setText("" + rank);
        }
        // An empty nickname leaves whatever text nameText already holds.
        if (!TextUtils.isEmpty(model.getNickname())) {
            nameText.setText(model.getNickname());
        }
        // The raw fans value is formatted only when NumberUtils.isNumber accepts it, and it is
        // trimmed before being parsed as a long. Any other string is shown unchanged in front of
        // the suffix.
        String value = model.getFansValue();
        if (NumberUtils.isNumber(value)) {
            long number = Long.parseLong(value.trim());
            value = NumberUtils.formatNumber(number);
        }
        valueText.setText(value + "贡献值");
        if (model.getAvatar() != null && model.getAvatar().length() > 0) {
            GlideImageLoader.load(avatarView, model.getAvatar());
        }
    }

    @Override
    public void showContributionItem(FanUser item) {
        int rank = item.getRank();
        if (rank < 4) {
            // Same rank styling as showChartRankItem, but here the label goes through
            // String.format with the default locale.
            rankText.setText(String.format(Locale.getDefault(), "No.%d", rank));
            if (rank == 2) {
                if (signView != null) {
                    signView.setImageResource(R.mipmap.app_img_silver);
                }
                if (backgroundView != null) {
                    backgroundView.setBackgroundResource(R.drawable.app_shape_ellipse_white_top_left);
                }
            } else if (rank == 3) {
                if (signView != null) {
                    signView.setImageResource(R.mipmap.app_img_copper);
                }
                if (backgroundView != null) {
                    backgroundView.setBackgroundResource(R.drawable.app_shape_ellipse_white_top_right);
                }
            }
        } else {
            rankText.setText("" + rank);
        }
        if (!TextUtils.isEmpty(item.getNickname())) {
            nameText.setText(item.getNickname());
        }
        // Unlike the chart path, the FanUser value is formatted directly and gets the fans-value
        // suffix instead of the contribution suffix.
        valueText.setText(NumberUtils.formatNumber(item.getFansValue()) + "粉丝值");
        if (item.getAvatar() != null && item.getAvatar().length() > 0) {
            GlideImageLoader.load(avatarView, item.getAvatar());
        }
    }

    @Override
    protected void onCreateView() {
        rankText = findView(R.id.fans_no);
        avatarView = findView(R.id.fans_avatar);
        nameText = findView(R.id.fans_name);
        valueText = findView(R.id.fans_value);
        backgroundView = findView(R.id.fans_bg);
        signView = findView(R.id.fans_sign);
        vipCardView = findView(R.id.vip_card);
        badgeView = findView(R.id.badge_view);
    }

    @Override
    public void showBadges(List<Badge> badges) {
        // badgeView is null-checked, so a layout without a badge strip still binds.
        if (badgeView != null) {
            // Each badge tap forwards the id BadgeView reports to the presenter, which reads it as
            // an index into the model's badge list.
            badgeView.setBadges(badges, id -> {
                getPresenter().onBadgeClick(id);
            });
        }
    }

    @Override
    protected void onAttached() {
        // The VIP card listener is set here rather than in onCreateView; onClick then routes only
        // vip_card taps to the grade icon handler.
        ViewUtils.setOnClickListener(vipCardView, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vip_card) {
            getPresenter().onGradeIconClick();
        }
    }

    @Override
    public void setVipState(boolean isVip, int cardLevel) {
        // VIP users get a red name, and everyone else gets the font_black_fans color.
        VipCardImages.setSkIcon(vipCardView, isVip, cardLevel);
        ViewUtils.setTextColor(nameText, isVip ? R.color.red : R.color.font_black_fans);
    }
}
