/*
 * Binds one reply row's widgets and forwards taps to its presenter. The presenter fills the row
 * through the TopicReplyView setters, and the click handlers call back into the presenter's
 * profile, like, delete, level and VIP methods. In onNormalState, onFailure runs before setLevel,
 * because it measures the nickname and sets nicknameEllipsized, which setLevel reads to pad the
 * level badge.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.reply;

import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.text.EllipsizeTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.AvatarView;
import com.belvivia.shanyi.feature.app.view.BadgeView;
import com.belvivia.shanyi.feature.app.view.LevelView;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.vip.VipCardImages;

import java.util.List;
import io.reactivex.annotations.Nullable;

/**
 * 话题回复项
 * <p>
 */
public class TopicReplyViewHolder extends AbstractViewHolder<TopicReplyItemContract.Presenter>
        implements TopicReplyItemContract.TopicReplyView {


    /**
     * 头像
     */
    @BindView(R.id.avatar)
    AvatarView avatarView;
    /**
     * 昵称
     */
    @BindView(R.id.nickname)
    TextView nickname;
    /**
     * 时间
     */
    @BindView(R.id.time)
    TextView time;
    /**
     * 内容
     */
    @BindView(R.id.content)
    EllipsizeTextView content;
    /**
     * 楼层
     */
    @BindView(R.id.floor_first)
    TextView firstFloorFlag;
    /**
     * 徽章
     */
    @BindView(R.id.badge_view)
    BadgeView badgeView;

    /**
     * 等级
     */
    @BindView(R.id.level_view)
    LevelView levelView;

    /**
     * 删除按钮
     */
    @BindView(R.id.delete)
    @Nullable
    TextView delete;

    /**
     * The VIP card icon; tapping it opens recharge through the presenter.
     */
    @BindView(R.id.vip_card)
    ImageView vipCard;

    @BindView(R.id.good)
    TextView good;

    /**
     * Set by onFailure when the nickname text is wider than its capped width. setLevel reads it to
     * add left padding to the level badge.
     */
    private boolean nicknameEllipsized;

    public TopicReplyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setGoodStatus(boolean isGood, String count) {
        // Liked and not-liked states use different color selectors and icons; the count is shown
        // as given.
        ColorStateList color = ResourceHelper.getColorStateList(isGood ? R.color.app_selector_red_font :
                R.color.app_selector_font_red);
        good.setTextColor(color);
        // 点赞数量
        good.setText(count);
        // 点赞图标
        int icon = isGood ? R.mipmap.app_icon_good_red_21 : R.mipmap.app_icon_good_21;
        ViewUtils.setCompoundIcon(good, icon);
    }

    @Override
    public void setFirstFloorVisible(boolean visible) {
        ViewUtils.setVisible(firstFloorFlag, visible);
    }

    @Override
    public void setBadges(List<Badge> badges, boolean isAdmin) {
        // badgeView is null-checked before use.
        if (badgeView != null) {
            // Each badge tap reports its index as a string, and onBadgeClick parses it.
            badgeView.setBadges(badges, index ->
                    getPresenter().onBadgeClick(index));
            // Badges are hidden when the list is empty or when the reply is official or from the
            // author.
            ViewUtils.setVisible(badgeView, !(StringUtils2.isEmptyList(badges)
                    || isAdmin));
        }
    }

    @Override
    public void setContent(SpannableStringBuilder builder) {
        content.setNeedMovementMethod(true);
        ViewUtils.setSpannableText(content, builder);
    }

    @Override
    public void setLevel(int level, boolean isAdmin) {
        levelView.setLevel(level);
        // Only ellipsized nicknames get the 5dp gap; dpToPx converts it to pixels for the screen
        // density.
        if (nicknameEllipsized) {
            levelView.setPadding(DimenUtils.dpToPx(5.0F), 0, 0, 0);
        }
        // The level is hidden for official or author replies.
        ViewUtils.setVisible(levelView, !isAdmin);
    }

    @Override
    public void setTime(String value) {
        time.setText(value);
    }

    @Override
    public void showReportDialog() {
        // The action dialog receives the presenter, which carries the router and deleteReply
        // through ReplyNavigation.
        ReplyActionDialogListener listener = new ReplyActionDialogListener(getContext(),
                getPresenter());
        listener.showActionDialog();
    }

    @Override
    public void setAvatarFlags(boolean isAuthor, boolean isOfficialHonor) {
        // The listener given to setSigned calls onAvatarClick, which shows the author or official
        // dialog.
        avatarView.setSigned(isAuthor, isOfficialHonor, view -> getPresenter().onAvatarClick());
    }

    @Override
    public void setAvatarFrame(String frameUrl) {
        avatarView.setFrameUrl(frameUrl);
    }

    @Override
    public void setDeleteVisible(boolean isAdmin) {
        // Shown only when the presenter reports the viewer as an admin.
        ViewUtils.setVisible(delete, isAdmin);
    }

    @Override
    public void onSuccess(String v) {
        // Receives the reply's avatar URL from onNormalState.
        avatarView.setAvatarUrl(v);
    }

    @OnClick(R.id.content)
    void onContentClick() {
        // Passes the adapter position, which onItemClick hands to showItemAt before opening the
        // composer.
        getPresenter().onItemClick(getAdapterPosition());
    }

    @OnClick(R.id.delete)
    void onDeleteClick() {
        // Deletion needs confirmation: only the positive button calls deleteReply, and cancel has
        // no listener, so it just dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setMessage(R.string.reply_delete_confirm_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, (dialog1, which) ->
                        getPresenter().deleteReply()).show();
        // AlertDialog creates its buttons only once it is shown, so their colors are set after
        // show().
        Button negButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button posButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        negButton.setTextColor(ResourceHelper.getColor(R.color.primary));
        posButton.setTextColor(ResourceHelper.getColor(R.color.primary));
    }

    @OnClick(R.id.good)
    void onGoodClick() {
        getPresenter().onLikeClick();
    }

    @OnClick(R.id.level_view)
    void onLevelClick() {
        getPresenter().onLevelClick();
    }

    @OnClick({R.id.nickname, R.id.avatar})
    void onUserClick() {
        // Empty id and account make openUserProfile open the reply author's home.
        getPresenter().openUserProfile("","");
    }

    @OnClick(R.id.vip_card)
    void onVipCardClick() {
        getPresenter().onVipCardClick();
    }

    @Override
    public void onFailure(String nickname) {
        // The nickname is capped at a fixed maximum width before it is measured.
        int maxWidth = ResourceHelper.getPixelSize(R.dimen.game_reply_nickname_max_width);
        this.nickname.setMaxWidth(maxWidth);
        this.nickname.setText(nickname);
        if (this.nickname.getPaint() != null) {
            // Compares the full text width with the width the view takes after measure(0, 0),
            // which maxWidth caps. For example, a 300px name under a 200px cap sets
            // nicknameEllipsized to true.
            float nicknameWidth = this.nickname.getPaint().measureText(nickname);
            this.nickname.measure(0, 0);
            float maxNicknameWidth = this.nickname.getMeasuredWidth();
            nicknameEllipsized = nicknameWidth > maxNicknameWidth;
        }

    }

    @Override
    public void setVipStyle(boolean isVip, int level) {
        // VIP replies also get a red nickname; all others use the black font color.
        VipCardImages.setSkIcon(vipCard, isVip, level);
        ViewUtils.setTextColorRes(nickname, isVip ? R.color.red : R.color.font_black);
    }
}
