/*
 * Drives one reply row. onNormalState copies the reply's fields into the view, and the click
 * handlers turn taps into router calls. Most tap handlers return early while the item is selected;
 * onItemClick and deleteComment do not check that flag. Tapping the row opens the action menu for
 * the signed-in user's own reply; for anyone else's reply it scrolls to the row and opens the
 * reply editor aimed at this reply.
 */
package com.belvivia.shanyi.feature.game.comment.reply;

import android.text.SpannableStringBuilder;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.widget.text.ClickableTextListener;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.game.comment.item.CommentItemPresenter;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.RichTextUtils;
import com.wujilin.doorbell.Doorbell;

/**
 * 评论的展开项。
 */
public class ReplyItemPresenter extends ItemPresenter<ReplyItemContract.ReplyItemView, ReplyItem, PageView>
        implements ReplyItemContract.Presenter, ClickableTextListener {

    /**
     * Called for a link tapped inside the reply text, because this presenter is passed as the
     * listener to the rich-text builders.
     */
    @Override
    public void onUrlClick(String text) {
        getRouter().openUrl(text);
    }

    @Override
    public void onUserClick() {
        if (getModel().isSelected()) {
            return;
        }
        getRouter().openAuthorHome(getModel().getReply().getUserId() + "");
    }

    @Override
    protected void onNormalState() {
        // onSuccess receives the avatar URL and onFailure receives the nickname; ReplyViewHolder
        // shows them in the avatar view and the nickname text.
        CommentReply reply = getModel().getReply();
        getView().onSuccess(reply.getAvatar());
        getView().setAvatarFrame(reply.getPhotoFrameUrl());
        getView().setContent2(reply.getTime());
        // With no target nickname the row shows only the linked content; otherwise it shows the
        // reply text built from the target nickname, the content and the flags.
        boolean noTarget = StringUtils2.isEmpty(reply.getToNickname());
        boolean author = reply.isAuthor();
        getView().setTopTag(author);
        getView().onFailure(reply.getNickname());
        SpannableStringBuilder builder = RichTextUtils.buildReplyText(reply.getToNickname(), reply.getContent(), reply.isToAuthor(), false, reply.isRootReply(), this, null);
        getView().setContent(noTarget ? RichTextUtils.buildLinkedText(reply.getContent(), this, null) : builder);
        ((ReplyItemContract.ReplyItemView) getView()).setHonorAndBadges(reply.getHonor(), reply.getBadges(), getModel().isHighlighted());
        getView().setAvatarState(reply.isSignAuthor(), reply.isOfficial());
        getView().setLevel(reply.getLevel());
        getView().setVip(reply.isCardVip(), reply.getCardLevel());
    }

    @Override
    public void onTargetUserClick() {
        if (getModel().isSelected()) {
            return;
        }
        getRouter().openAuthorHome(getModel().getReply().getToUserId() + "");
    }

    @Override
    public void onVipCardClick() {
        if (getModel().isSelected()) {
            return;
        }
        getRouter().openVipRecharge();
        Analytics.trackEventWithValue("grade_icon", "param", "作品");
    }

    @Override
    public void onAvatarClick() {
        if (getModel().isSelected()) {
            return;
        }
        if (getModel().getReply().isOfficial()) {
            getRouter().showAuthorDialogWith(true, getModel().getReply().getOfficialDesc());
        } else {
            getRouter().showAuthorDialog();
        }
    }

    @Override
    public void onLevelClick() {
        if (getModel().isSelected()) {
            return;
        }
        Analytics.trackEventWithValue("grade_icon", "param", "作品");
        getRouter().openLevel();
    }

    @Override
    public void onBadgeClick(String str) {
        if (getModel().isSelected()) {
            return;
        }
        // Example: "1" with three badges shows badges.get(1). "3" with three badges passes this
        // check but returns at the size test. A non-integer string or an empty list does nothing.
        if (NumberUtils.isInteger(str) && !StringUtils2.isEmpty(getModel().getReply().getBadges())) {
            int index = Integer.parseInt(str);
            if (index >= getModel().getReply().getBadges().size()) {
                return;
            }
            getRouter().showBigBadge(getModel().getReply().getBadges().get(index));
        }
    }

    @Override
    public void deleteComment() {
        CommentReply reply = getModel().getReply();
        // Deletion is handed off with the parent comment id and this reply's id.
        CommentItemPresenter.deleteReply(reply.getCommentId(), reply.getId(), this);
    }

    @Override
    public void onItemClick(int position) {
        Analytics.trackEvent("game_comment_detail_reply_item");
        // When Doorbell.ring returns false the tap stops here, after the analytics event has
        // already been sent.
        if (!Doorbell.ring(getRouter())) {
            return;
        }
        CommentReply reply = getModel().getReply();
        // For the user's own reply this opens the action menu, where a confirmed delete reaches
        // deleteComment. For anyone else's reply it scrolls to the row and opens the reply editor
        // with this reply's id, nickname and user id.
        if (AccountManager.isCurrentUserId(reply.getUserId())) {
            getView().showActionMenu();
        } else {
            showItemAt(position);
            getRouter().showEditReply(false, reply.getId(), reply.getNickname(), reply.getUserId() + "", position);
        }
    }

    @Override
    public void onHonorClick() {
        if (getModel().isSelected()) {
            return;
        }
        getRouter().showGameHonor(getModel().getReply().getHonor());
    }

}
