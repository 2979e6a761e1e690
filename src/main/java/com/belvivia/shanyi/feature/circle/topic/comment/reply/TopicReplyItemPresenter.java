/*
 * Presents one reply row in a topic comment thread. onNormalState copies the reply's fields onto
 * the view and builds the rich content text with this presenter as its URL and user-click
 * listener, so taps inside the text come back through onUrlClick and onUserClick. A row tap opens
 * the reply composer or the action dialog, depending on login, ownership and mute state. A like
 * tap calls the praise API and, on success, flips the cached like flag and count locally.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.reply;

import android.text.SpannableStringBuilder;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.widget.text.ClickableTextListener;
import com.belvivia.arch.widget.text.OnUserClickListener;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.circle.topic.comment.TopicCommentReply;
import com.belvivia.shanyi.feature.circle.topic.comment.item.TopicCommentItemPresenter;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.RichTextUtils;

/**
 * 话题回复项Presenter
 *
 */
public class TopicReplyItemPresenter extends ItemPresenter<
        TopicReplyItemContract.TopicReplyView,
        TopicReplyItem, PageView> implements
        TopicReplyItemContract.Presenter,
        ClickableTextListener, OnUserClickListener {


    @Override
    public void onUrlClick(String keyword) {
        // The keyword tapped in the rich content is opened as a URL through the router.
        getRouter().openUrl(keyword);
    }

    @Override
    public void openUserProfile(String id, String account) {
        // An empty id comes from the row's own avatar or nickname, because the view passes empty
        // strings, so the reply author's home opens. A non-empty id comes from a user tapped
        // inside the text.
        if (StringUtils2.isEmpty(id)) {
            getRouter().openAuthorHome(getModel().getComment().getUid());
        } else {
            getRouter().openHome(id, account);
        }
    }

    @Override
    protected void onNormalState() {
        TopicCommentReply reply = getModel().getComment();
        // onSuccess receives the avatar URL and onFailure receives the nickname. onFailure must
        // run before setLevel, because it decides the level padding.
        getView().onSuccess(reply.getMiddleAvatar());
        getView().setAvatarFrame(reply.getPhotoFrameImg());
        getView().setTime(reply.getCreateAt());
        getView().onFailure(reply.getNickname());
        getView().setFirstFloorVisible(reply.isOwn());
        // atMe is true only when the reply is addressed to the current user. A missing toUid keeps
        // it false and avoids calling equals on null.
        boolean atMe = false;
        if (!StringUtils2.isEmpty(reply.getToUid())) {
            atMe = reply.getToUid().equals(reply.getCurrentUid());
        }
        // The same presenter is passed as both the clickable-text and the user-click listener for
        // the spans in the built text.
        SpannableStringBuilder text = RichTextUtils.buildReplyText(reply.getToReplyNickname(), reply.getContent(),
                false, atMe, reply.isQuotedReply(), this, this);
        getView().setContent(text);
        // Official and author replies pass true, which hides the badges here and the level below.
        getView().setBadges(reply.getBadgeList(), reply.isOfficial() || reply.isAuthor());
        getView().setAvatarFlags(reply.isAuthor(), reply.isOfficial());
        getView().setLevel(reply.getLevel(), reply.isOfficial() || reply.isAuthor());
        // Delete visibility depends only on whether the viewer is an admin, not on who wrote the
        // reply.
        getView().setDeleteVisible(AccountManager.getInstance().getUserInfo().isAdmin());
        getView().setVipStyle(reply.isCardVip(), reply.getCardLevel());
        // The like count is passed on as the raw string from the reply.
        getView().setGoodStatus(reply.isReplyZan(), reply.getUp());
    }


    @Override
    public void onVipCardClick() {
        getRouter().openVipRecharge();
        // Opening recharge is also recorded as an analytics event.
        Analytics.trackEventWithValue("grade_icon", "param", "话题");
    }

    @Override
    public void onAvatarClick() {
        if (getModel().getComment().isOfficial()) {
            // Official authors get the dialog with their official description; everyone else gets
            // the plain author dialog.
            getRouter().showAuthorDialogWith(true, getModel().getComment().getOfficialDesc());
        } else {
            getRouter().showAuthorDialog();
        }
    }

    @Override
    public void onLevelClick() {
        getRouter().openLevel();
    }

    /**
     * 徽章点击处理
     *
     * @param index 第几个
     */
    @Override
    public void onBadgeClick(String index) {
        // index arrives as a string from the badge view. Non-numeric text or an empty badge list
        // is ignored, and an out-of-range index returns early, so "3" on a three-badge list does
        // nothing.
        if (NumberUtils.isNumeric(index) && !StringUtils2.isEmptyList(getModel().getComment().getBadgeList())) {
            int i = Integer.parseInt(index);
            if (i >= getModel().getComment().getBadgeList().size()) {
                return;
            }
            getRouter().showBigBadge(getModel().getComment().getBadgeList().get(i));
        }
    }

    /**
     * 删除回复
     */
    @Override
    public void deleteReply() {
        TopicCommentReply reply = getModel().getComment();
        // Deletion is handed to TopicCommentItemPresenter together with this presenter, keyed by
        // the reply's topicId and replyId.
        TopicCommentItemPresenter.requestDeleteReply(reply.getTopicId(), reply.getReplyId(), this);
    }

    @Override
    public void onItemClick(int pos) {
        // 统计
        Analytics.trackEventObject(getModel().getPrimary());
        // The tap is tracked first; a selected row then ignores it.
        if (getModel().isSelected()) {
            return;
        }
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().requireLogin();
        } else {
            TopicCommentReply reply = getModel().getComment();
            // 点中自己，显示弹窗即可
            if (AccountManager.isCurrentUserIdString(reply.getUid())) {
                getView().showReportDialog();
                return;
            }
            // 不可回复时提示
            if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getUserInfo()
                    .isMuted()) {
                ToastHelper.showMessage(
                        ResourceHelper.getFormattedString(R.string.topic_comment_failed_tip,
                                AccountManager.getInstance().getUserInfo().getMuteEndTime()));
                return;
            }
            // The row is shown before the composer opens. Both ids go through Integer.parseInt, so
            // they must be numeric strings, or a NumberFormatException is thrown.
            showItemAt(pos);
            getRouter().showTopicReply(Integer.parseInt(reply.getTopicId()), Integer.parseInt(reply.getReplyId()),
                    reply.getNickname(), reply.getUid(), reply.getType());
        }
    }

    @Override
    public void onLikeClick() {
        // 统计
        Analytics.trackEvent("circle_topic_comment_reply_list_like");
        // Login is checked before the selected state, so a logged-out user on a selected row is
        // still asked to log in.
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().requireLogin();
            return;
        } else if (getModel().isSelected()) {
            return;
        }
        // 点赞接口
        AppServices.getCircleService().praiseReply(Integer.parseInt(getModel().getComment().getReplyId()))
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        // API errors also show the server's message as a toast.
                        super.onApiError(e);
                        ToastHelper.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // 点赞成功
                        getModel().getComment().setReplyZan(!getModel().getComment().isReplyZan());

                        try {
                            // The count follows the new flag: "12" becomes "13" after a like and
                            // "11" after an unlike. A count that fails to parse is left unchanged
                            // by the catch.
                            int count = Integer.parseInt(getModel().getComment().getUp());
                            if (getModel().getComment().isReplyZan()) {
                                ++count;
                            } else {
                                --count;
                            }
                            getModel().getComment().setUp("" + count);
                        } catch (Exception e) {
                            // 点赞数不是数字时保持原值
                        }

                        // The view is refreshed from the model so it shows the updated flag and
                        // count together.
                        getView().setGoodStatus(getModel().getComment().isReplyZan(),
                                getModel().getComment().getUp());
                        // 提示用户
                        ToastHelper.showResId(getModel().getComment().isReplyZan() ? R.string.favor_done :
                                R.string.disfavor_done);
                    }
                });
    }

    @Override
    public void onUserClick(String id, String account) {
        // Users tapped inside the rich content arrive here with their own id, so openUserProfile
        // opens that user's home.
        openUserProfile(id,account);

    }

    /**
     * 跳转到回复详情
     */
    @Override
    public void openReplyDetail() {
        // Uses the id of the comment the reply belongs to (held in topicId), not the reply id.
        getRouter().openTopicCommentReply(getModel().getComment().getTopicId(), "0", 0,
                getModel().getComment().getCurrentUid(), true);
    }
}
