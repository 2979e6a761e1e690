/*
 * Implements the user-row view for all four layouts. onCreateView looks up every widget once.
 * onAttached routes debounced taps on follow, VIP card and avatar into onViewClicked, which
 * forwards them to the presenter. The presenter calls the setters while binding. setRankInfo and
 * setBadges check their widgets for null and return or skip when they are absent. Taps on the
 * avatar status mark and on badges go through callbacks handed over in setAvatarState and
 * setBadges.
 */
package com.belvivia.shanyi.feature.user.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.callback.ClickUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.AvatarView;
import com.belvivia.shanyi.feature.app.view.BadgeView;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.vip.VipCardImages;

import java.util.List;
import java.util.Locale;

public class UserViewHolder extends AbstractViewHolder<UserItemContract.Presenter> implements
        UserItemContract.View2, ClickUtils.ViewClickListener<View> {

    private AvatarView avatar;
    private TextView nickname;
    private TextView fans;

    /**
     * Rank widgets; setRankInfo returns early when rankNo is absent and otherwise uses rankTops,
     * mainWork and contribution directly.
     */
    private TextView rankNo;
    private TextView contribution;
    private ImageView rankTops;

    private TextView mainWork;
    private TextView gameCount;

    private TextView addFans;
    private ImageView vipCard;
    private BadgeView badgeView;

    public UserViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setFansCount(int fans) {
        ViewUtils.setText(this.fans, getContext().getString(R.string.author_fans, fans));
    }

    @Override
    public void setRankInfo(int rank, String contribution, String games) {
        // Layouts without a rank number skip all rank binding.
        if (rankNo == null) {
            return;
        }
        rankNo.setText(String.format(Locale.getDefault(), "%d", rank));
        // Ranks 1 to 3 get a crown image, so rank 2 shows the second image. Other ranks such as 7
        // hide it as INVISIBLE, which keeps its space in the layout.
        switch (rank) {
            case 1:
                rankTops.setVisibility(View.VISIBLE);
                rankTops.setImageResource(R.mipmap.app_img_writer_top1);
                break;
            case 2:
                rankTops.setVisibility(View.VISIBLE);
                rankTops.setImageResource(R.mipmap.app_img_writer_top2);
                break;
            case 3:
                rankTops.setVisibility(View.VISIBLE);
                rankTops.setImageResource(R.mipmap.app_img_writer_top3);
                break;
            default:
                rankTops.setVisibility(View.INVISIBLE);
        }
        mainWork.setText(getContext().getString(R.string.main_works, games));
        {
            String contributionText = contribution;
            // A numeric contribution is shown in compact count form; any other text is shown
            // unchanged.
            if (NumberUtils.isNumber(contributionText)) {
                contributionText = NumberUtils.formatCount(Integer.parseInt(contributionText));
            }
            this.contribution
                    .setText(
                            getContext().getString(
                                    R.string.author_contribution, contributionText));
        }
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        rankNo = findView(R.id.rank_no);
        avatar = findView(R.id.avatar);
        nickname = findView(R.id.nickname);
        fans = findView(R.id.fans);
        addFans = findView(R.id.add_fans);
        mainWork = findView(R.id.main_work);
        gameCount = findView(R.id.game_count);
        rankTops = findView(R.id.rank_tops_pileum);
        contribution = findView(R.id.contribution);
        badgeView = findView(R.id.badge_view);
        vipCard = findView(R.id.vip_card);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Only these three views get click handling here; the status mark and badges use their own
        // callbacks.
        ClickUtils.debounceClicks(this, addFans, vipCard, avatar);
    }

    @Override
    public void setAvatarState(boolean signed, boolean officialStatus) {
        // The avatar view receives the callback, so tapping the status mark reaches onFansClick.
        avatar.setSigned(signed, officialStatus, v -> {
            getPresenter().onFansClick();
        });

    }

    @Override
    public void setGameCount(int gameCount) {
        ViewUtils.setText(this.gameCount, getContext().getString(R.string.author_game, gameCount));
    }

    @Override
    public void setAvatarFrame(String img) {
        avatar.setFrameUrl(img);
    }

    @Override
    public void setFollowButton(boolean unfollowed) {
        // Visibility is reset first because hideAddFans may have left the button INVISIBLE on a
        // recycled holder.
        addFans.setVisibility(View.VISIBLE);
        if (unfollowed) {
            addFans.setText(getContext().getString(R.string.my_attention_title));
            // The follow prompt is blue-bordered on the lite layout and white elsewhere; the
            // followed state looks the same in every layout.
            if (getItemViewType() == R.layout.app_item_lite_game_author) {
                addFans.setBackgroundResource(R.drawable.app_shape_ellipse_blue_border);
                addFans.setTextColor(ResourceHelper.getColor(R.color.blue_deep));
            }else {
                addFans.setBackgroundResource(R.drawable.app_shape_ellipse_white);
                addFans.setTextColor(ResourceHelper.getColor(R.color.gray_818e99));
            }
        } else {
            addFans.setText(getContext().getString(R.string.attention_success));
            addFans.setTextColor(
                    getContext().getResources().getColor(R.color.font_black_fans));
            addFans.setBackgroundResource(
                    R.drawable.app_shape_ellipse_navigation_pressed);
        }

    }

    @Override
    public void setNickname(String nickname) {
        ViewUtils.setText(this.nickname, nickname);
    }

    @Override
    public void setAvatar(String url) {
        avatar.setAvatarUrl(url);
    }

    @Override
    public void hideAddFans() {
        addFans.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setVipCard(boolean vipStatus, int cardType) {
        VipCardImages.setSkIcon(vipCard, vipStatus, cardType);
        // VIP users get a red nickname; others get the default dark color.
        ViewUtils.setTextColor(nickname, vipStatus ? R.color.red : R.color.font_black_fans);
    }

    @Override
    public void setBadges(List<Badge> badges) {
        // The badge view may be absent; a tapped badge's position reaches the presenter as a
        // string.
        if (badgeView != null) {
            badgeView.setBadges(badges, (index) -> {
                getPresenter().onBadgeClick(index);
            });
        }
    }

    @Override
    public void onViewClicked(View v) {
        // Only the three debounced views reach here; any other id is ignored.
        switch (v.getId()) {
            case R.id.avatar:
                getPresenter().onAvatarClick();
                break;

            case R.id.add_fans:
                getPresenter().onFollowClick();
                break;
            case R.id.vip_card:
                getPresenter().onVipCardClick();
                break;
            default:
                break;
        }
    }
}
