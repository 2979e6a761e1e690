/*
 * Binds one reply row's views and implements the reply item view that the presenter fills in. Taps
 * on the nickname, avatar, target nickname, content, level and VIP card are passed to the
 * presenter. Honor, badge and avatar-badge taps go through listeners handed to those custom views
 * when they are bound. Showing the action menu opens a ReplyActionDialog with the presenter as its
 * actions.
 */
package com.belvivia.shanyi.feature.game.comment.reply;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.app.view.AvatarView;
import com.belvivia.shanyi.feature.app.view.BadgeView;
import com.belvivia.shanyi.feature.app.view.HonorView;
import com.belvivia.shanyi.feature.app.view.LevelView;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.myhonor.GameHonor;
import com.belvivia.shanyi.feature.user.vip.VipCardImages;
import com.belvivia.shanyi.util.RichTextUtils;

import java.util.List;

public class ReplyViewHolder extends AbstractViewHolder<ReplyItemContract.Presenter>
        implements ReplyItemContract.ReplyItemView {

    @BindView(R.id.avatar)
    AvatarView avatarView;

    @BindView(R.id.nickname)
    TextView nickname;

    @BindView(R.id.to_nickname)
    TextView targetNickname;

    @BindView(R.id.author_flag)
    TextView authorFlag;

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.content)
    TextView content;

    @BindView(R.id.level_view)
    LevelView level;

    @BindView(R.id.vip_card)
    ImageView vipCard;

    @BindView(R.id.honor_view)
    HonorView honorView;

    @BindView(R.id.badge_view)
    BadgeView badgeView;

    public ReplyViewHolder(View view) {
        super(view);
    }

    @Override
    public void setLevel(int level) {
        this.level.setLevel(level);
    }

    @Override
    public void setTopTag(boolean visible) {
        ViewUtils.setVisible(authorFlag, visible);
    }

    @Override
    public void setContent(SpannableStringBuilder spannable) {
        // LinkMovementMethod lets clickable spans in the text receive taps; without it they
        // display but do nothing.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setMinHeight(AppConstants.retryDelaySeconds + 12);
        // Emoticon spans are applied to the built text before it is set as spannable.
        content.setText(RichTextUtils.applyEmoticonSpans(spannable), TextView.BufferType.SPANNABLE);
    }

    @Override
    public void setContent2(String text) {
        time.setText(text);
    }

    @Override
    public void showActionMenu() {
        // The presenter serves as the ReplyActions, so a confirmed delete calls its deleteComment.
        new ReplyActionDialog(getContext(), getPresenter()).show2();
    }

    @Override
    public void setAvatarState(boolean signAuthor, boolean official) {
        avatarView.setSigned(signAuthor, official, v -> getPresenter().onAvatarClick());
    }

    @Override
    public void setAvatarFrame(String photoFrameUrl) {
        avatarView.setFrameUrl(photoFrameUrl);
    }

    @Override
    public void setHonorAndBadges(GameHonor honor, List<Badge> badges, boolean highlighted) {
        // The binding requires both views, so these checks only matter after unbind. A highlighted
        // item binds a null honor.
        if (honorView != null) {
            honorView.bindHonor(highlighted ? null : honor, v -> getPresenter().onHonorClick());
        }
        if (badgeView != null) {
            badgeView.setBadges(badges, str -> getPresenter().onBadgeClick(str));
        }
    }

    @Override
    public void onSuccess(String avatar) {
        avatarView.setAvatarUrl(avatar);
    }

    @OnClick(R.id.content)
    void onContentClick() {
        // Passes the adapter position at the time of the click; the presenter uses it to scroll to
        // the row and to open the reply editor.
        getPresenter().onItemClick(getAdapterPosition());
    }

    @OnClick(R.id.level_view)
    void onLevelClick() {
        getPresenter().onLevelClick();
    }

    @OnClick(R.id.to_nickname)
    void onToUserClick() {
        getPresenter().onTargetUserClick();
    }

    /**
     * Taps on the nickname and on the avatar both reach onUserClick.
     */
    @OnClick({R.id.nickname, R.id.avatar})
    void onUserClick() {
        getPresenter().onUserClick();
    }

    @OnClick(R.id.vip_card)
    void onVipCardClick() {
        getPresenter().onVipCardClick();
    }

    @Override
    public void onFailure(String error) {
        // The presenter passes the reply's nickname here.
        nickname.setText(error);
    }

    @Override
    public void setVip(boolean cardVip, int cardLevel) {
        VipCardImages.setSkIcon(vipCard, cardVip, cardLevel);
        // VIP members get a red nickname and others the normal black color; choosing the icon from
        // cardVip and cardLevel is left to VipCardImages.
        ViewUtils.setTextColorRes(nickname, cardVip ? R.color.red : R.color.font_black);
    }

}
