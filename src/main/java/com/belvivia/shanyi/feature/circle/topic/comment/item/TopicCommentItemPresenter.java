/*
 * Binds a TopicComment from the item model into a comment row and turns the row's taps into
 * routing, analytics and server calls. onNormalState stores the model's comment in the comment
 * field and pushes time, avatar, content, images, badges, level, VIP and like state to the view;
 * unless the row uses the detail layout it also renders up to two replies. Like, delete-comment
 * and delete-reply requests go through the circle service. A successful like flips the stored
 * comment locally and posts a CommentUpdateEvent, while deletions post a CommentDeleteEvent or a
 * TopicReplyRegistrar notice. Most click handlers read the stored comment, so they rely on
 * onNormalState having run first.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.item;

import android.text.SpannableStringBuilder;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.circle.topic.comment.CommentDeleteEvent;
import com.belvivia.shanyi.feature.circle.topic.comment.CommentUpdateEvent;
import com.belvivia.shanyi.feature.circle.topic.comment.TopicComment;
import com.belvivia.shanyi.feature.circle.topic.comment.TopicCommentReply;
import com.belvivia.shanyi.feature.circle.topic.comment.reply.TopicReplyItemContract;
import com.belvivia.shanyi.feature.circle.topic.comment.reply.TopicReplyRegistrar;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情评论的条目presenter
 */
public class TopicCommentItemPresenter
        extends ItemPresenter<TopicCommentItemContract.TopicCommentView, TopicCommentItem, PageView>
        implements TopicCommentItemContract.Presenter {

    /**
     * 删除加载框tag
     */
    private static final String REPLY_DELETING_TAG = "fragment_doing_topic_reply_deleting";
    // 当前的评论
    private TopicComment comment;

    /**
     * 删除该评论中的一条回复
     *
     * @param commentId
     *         评论id
     * @param replyId
     *         回复id
     * @param navigation
     *         页面导航
     */
    public static void requestDeleteReply(String commentId, String replyId, TopicReplyItemContract.ReplyNavigation navigation) {
        // Shows a progress dialog under REPLY_DELETING_TAG; the error path and the success path
        // both dismiss it by that same tag.
        navigation.getRouter().showDoingDialog(REPLY_DELETING_TAG);
        // Reply deletion passes type 2 with the reply id, while onConfirm passes 1 with the
        // comment id when deleting the whole comment.
        AppServices.getCircleService()
                .deleteComment(replyId, 2)
                .subscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    protected void onApiError(CodedException b1) {
                        // Closes the progress dialog before showing the exception's message as a
                        // toast.
                        navigation.getRouter().dismissFragment(REPLY_DELETING_TAG);
                        ToastHelper.showMessage(b1.getMessage());
                    }

                    @Override
                    public void onNext(String result) {
                        navigation.getRouter().dismissFragment(REPLY_DELETING_TAG);
                        ToastHelper.showStringRes(R.string.delete_done);
                        // Posts both ids through TopicReplyRegistrar for whoever listens there;
                        // the reply rows shown in this view are not changed here.
                        TopicReplyRegistrar.post(commentId, replyId);
                    }
                });
    }

    /**
     * Rebuilds the reply rows. It refreshes the reply count, then clears the container, which
     * stays visible only if the comment has any reply. It adds at most the first two entries and
     * skips nulls, so a null entry leaves fewer rows. isCurrent and isReplyUid compare uid with
     * the sender and recipient ids, so uid must not be null. For example, a replyCount of 5 gives
     * two reply rows plus a "view all 5" row.
     */
    private void bindReplies(List<TopicCommentReply> replies, String uid) {
        TopicComment comment = getModel().getComment();
        getView().setReplyCount(comment.getReplyCount() + "");
        getView().clearReplies(ListUtils.sizeOf(comment.getReplyList()) > 0);
        for (int i = 0; i < replies.size(); i++) {
            // This limit of two has to match replyAtChild, which maps a tapped row back to a reply
            // using the same limit.
            if (i == 2) {
                break;
            }
            TopicCommentReply reply = replies.get(i);
            if (reply != null) {
                getView().addReply(reply.getNickname(),
                        reply.getToReplyNickname(),
                        reply.getContent(),
                        reply.isGameAuthor(),
                        uid.equals(reply.getUid()),
                        uid.equals(reply.getToUid()));
            }
        }

        // Checks the comment's reply count rather than the list size, so the link still appears
        // when the list holds only the first few replies.
        if (comment.getReplyCount() > 2) {
            getView().setViewAllReplies(comment.getReplyCount());
        }
    }

    @Override
    public void onViewAllReplyClick() {
        if (comment != null) {
            // Opens the full reply page for this comment with its id, extra info, floor and
            // current uid.
            getRouter().openTopicCommentReply(comment.getCommentId(), comment.getExtraInfo(), comment.getFloor()
                    , comment.getCurrentUid(), true);
        }
    }

    @Override
    public void onReplyTextClick(int position, boolean isCommentName, int currentPosition) {
        // position is the child index in the replies container; bindReplies skips null entries, so
        // the reply is found by counting the non-null entries it added.
        TopicCommentReply reply = replyAtChild(getModel().getComment().getReplyList(), position);
        // A child index past the rendered replies yields null, for example the appended "view all"
        // row at index 2, and the tap is ignored.
        if (reply == null) {
            return;
        }
        String replyUid = reply.getUid();
        String targetUid = reply.getToUid();

        // isCommentName chooses the user who wrote the reply; otherwise the user who was replied
        // to is opened.
        String uid = isCommentName ? replyUid : targetUid;
        getRouter().openAuthorHome(uid);
    }

    /**
     * Walks the same first two entries that bindReplies renders and counts only non-null ones, so
     * child indices line up with the rows actually added. For example, with [null, A], position 0
     * returns A and position 1 returns null.
     */
    private TopicCommentReply replyAtChild(List<TopicCommentReply> replies, int position) {
        int child = 0;
        for (int i = 0; i < ListUtils.sizeOf(replies) && i < 2; i++) {
            TopicCommentReply reply = replies.get(i);
            if (reply != null) {
                if (child == position) {
                    return reply;
                }
                child++;
            }
        }
        return null;
    }

    @Override
    protected void onNormalState() {
        // Stores the comment for the click handlers; with no comment it returns at once and leaves
        // the view as it was last bound.
        comment = getModel().getComment();
        if (null == comment) {
            return;
        }
        getView().setTime(comment.getCreateTime());
        // In TopicCommentViewHolder, onSuccess sets the avatar image from this URL and onFailure
        // sets the nickname text.
        getView().onSuccess(comment.getMiddleAvatar());
        getView().setAvatarFrame(comment.getPhotoFrameImg());
        getView().onFailure(comment.getNickname());
        // Uses the spanned text that onContentEdited saved on the model when there is one, which
        // skips the rich-text pass in setContent; otherwise the raw content is sent to setContent.
        if (StringUtils2.isEmptyText(getModel().getSpannedContent())) {
            getView().setContent(comment.getContent());
        } else {
            getView().setContentText(getModel().getSpannedContent());
        }
        getView().setImages(comment.getContentImages());
        // The delete control is shown only when AccountManager reports the commenter's uid as the
        // current user or official.
        getView().setDeleteVisible(AccountManager.isCurrentUserOrOfficial(comment.getUid()));
        // The same official-or-author flag hides the badges here and the level three lines below.
        getView().setBadges(comment.getBadgeList(), comment.isOfficial() || comment.getAuthor());
        getView().setAvatarVip(comment.getAuthor(), comment.isOfficial());
        getView().setFloor(comment.getFloor());
        getView().setDivider(comment.isGameAuthor());
        getView().setFirstFloorVisible(comment.isOwnComment());
        getView().setLevel(comment.getLevel(), comment.isOfficial() || comment.getAuthor());
        getView().setVip(comment.isCardVip(), comment.getCardLevel(), AccountManager.isCurrentUserIdString(comment.getUid()));
        // The like count is stored as a string; Integer.parseInt throws if it is not numeric.
        getView().setFavorState(comment.isCommentZan(), Integer.parseInt(comment.getUp()));
        getView().setDetailVisible(getModel().isExpanded());
        // getSpanSize is compared with a layout id. A detail-layout row stops here, so it gets no
        // reply count and no reply rows.
        if (getModel().getSpanSize() == R.layout.app_item_topic_comment_detail) {
            return;
        }
        getView().setReplyCount(comment.getReplyCount() + "");
        // An empty or missing reply list is replaced by a new empty list stored on the comment, so
        // bindReplies can iterate it.
        if (StringUtils2.isEmptyList(comment.getReplyList())) {
            comment.setReplyList(new ArrayList<TopicCommentReply>());
        }
        bindReplies(comment.getReplyList(), comment.getCurrentUid());
    }

    @Override
    public void onNicknameClick(String nickname, String uid) {
        // A non-empty nickname comes from a mention or reply tap and opens that user's home by
        // name and uid. The empty strings sent by avatar and nickname taps fall back to the
        // commenter's own home.
        if (!StringUtils2.isEmptyString(nickname)) {
            getRouter().openHome(nickname, uid);
        } else if (null != comment) {
            getRouter().openAuthorHome(comment.getUid());
        }
    }

    /**
     * 切换点赞状态。
     */
    public void toggleFavor() {
        // Runs only after the server accepts the like request. It flips the stored flag and moves
        // the count by one: an up value of "7" becomes "8" when liking and "6" when unliking.
        comment.setCommentZan(!comment.isCommentZan());
        int goodCount = Integer.parseInt(comment.getUp());
        if (comment.isCommentZan()) {
            goodCount = goodCount + 1;
        } else {
            goodCount = goodCount - 1;
        }

        comment.setUp(goodCount + "");
        // Writes the changed comment back to the model, so a later rebind shows the new like
        // state.
        getModel().setComment(comment);

        getView().setFavorState(comment.isCommentZan(), Integer.parseInt(comment.getUp()));
        ToastHelper.showStringRes(comment.isCommentZan() ? R.string.favor_done : R.string.disfavor_done);
        // Posts the changed comment with the host through CommentUpdateEvent.
        CommentUpdateEvent.postComment(getHost(), comment);
    }

    @Override
    public void onVipCardClick() {
        // Uses the same route and analytics event as onLevelClick, in the opposite order.
        getRouter().openLevel();
        Analytics.trackEventWithValue("grade_icon", "param", "话题");
    }

    @Override
    public void onAvatarClick() {
        // An official commenter opens the author dialog with the official description; anyone
        // else, or an unbound row, gets the default author dialog.
        if (null != comment && comment.isOfficial()) {
            getRouter().showAuthorDialogWith(true, comment.getOfficialDesc());
        } else {
            getRouter().showAuthorDialog();
        }
    }

    @Override
    public void onLevelClick() {
        Analytics.trackEventWithValue("grade_icon", "param", "话题");
        getRouter().openLevel();
    }

    @Override
    public void onReplyItemClick(int position, int currentPosition) {
        // Neither index is used: every reply row opens the same comment page as onItemClick,
        // together with the model's selected flag.
        getRouter().openTopicCommentAppeal(
                comment.getCommentId(),
                comment.getExtraInfo(),
                comment.getFloor(),
                comment.getCurrentUid(),
                false,
                getModel().isSelected());
    }

    @Override
    public void onBadgeClick(String index) {
        // BadgeView reports the index as a string. A non-numeric index, an empty badge list or an
        // index at or past the list size is dropped; for example, "3" with three badges returns.
        if (!NumberUtils.isNumeric(index) || StringUtils2.isEmptyList(comment.getBadgeList())) {
            return;
        }
        int i = Integer.parseInt(index);
        if (i >= comment.getBadgeList().size()) {
            return;
        }
        getRouter().showBigBadge(comment.getBadgeList().get(i));
    }

    @Override
    public void onGoodClick() {
        // Likes are ignored on selected items and on rows with no comment.
        if (comment == null || getModel().isSelected()) {
            return;
        }
        // When getRouter().test() is false, the router is asked to require login and no request is
        // sent.
        if (!getRouter().test()) {
            getRouter().requireLogin();
            return;
        }
        // The model's secondary analytics object, when present, is tracked instead of the default
        // like event.
        if (getModel().getSecondary() == null) {
            Analytics.trackEvent("circle_topic_comment_like");
        } else {
            Analytics.trackEventObject(getModel().getSecondary());
        }
        int commentId;
        // The service takes a numeric id, so a comment id that isn't an integer throws here.
        commentId = Integer.parseInt(comment.getCommentId());
        AppServices.getCircleService().praiseComment(commentId).subscribe(new ErrorHandlingObserver<String>() {
            @Override
            protected void onApiError(CodedException b1) {
                super.onApiError(b1);
                ToastHelper.showMessage(b1.getMessage());
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                // The local toggle runs only after success, so a failed request leaves the like
                // state and count unchanged.
                toggleFavor();
            }
        });

    }

    @Override
    public void onMoreContentUrlClick(String url) {
        getRouter().openUrl(url);
    }

    @Override
    public void onSubjectClick() {
        getRouter().showGameHonor(comment.getHonor());
    }

    /**
     * 评论条目按钮点击
     *
     * @param position
     *         条目的位置。
     */
    @Override
    public void onContentClick(int position) {
        //含有判断是否可以点击的逻辑
        if (getModel().isSelected()) {
            // Selected items never open the reply editor.
            return;
        }
        // A logged-out user is sent to login; a muted user gets a toast with their nickname and no
        // editor.
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().requireLogin();
            return;
        }
        if (AccountManager.getInstance().isLoggedIn()) {
            if (AccountManager.getInstance().getUserInfo().isMuted()) {
                ToastHelper.showMessage(ResourceHelper.getFormattedString(
                        R.string.topic_comment_failed_tip, AccountManager.getInstance().getUserInfo().getNickname()));
                return;
            }
        }
        Analytics.trackEvent("topic_comment_item_reply");
        // Scrolls to the adapter position minus one before the editor opens.
        showItemAt(position - 1);
        detach();
        // Opens the reply editor addressed to the commenter; the comment id must parse as an int.
        getRouter().showTopicReply(Integer.parseInt(comment.getCommentId()),
                0,
                comment.getNickname(),
                comment.getUid(),
                comment.getExtraInfo());
    }

    /**
     * 查看帖子详情
     */
    @Override
    public void onCheckDetailClick() {
        // The comment's extra info is used as the topic id here; Integer.valueOf throws if it
        // isn't numeric.
        getRouter().openTopic(Integer.valueOf(comment.getExtraInfo()));
    }

    @Override
    public void onImageClick(int position) {
        getRouter().pickPhotos(comment.getContentImages(), position);
    }

    @Override
    public void onContentEdited(SpannableStringBuilder spannedString) {
        // Empty results are not stored, so onNormalState keeps sending the raw content through
        // setContent.
        if (StringUtils2.isEmptyText(spannedString)) {
            return;
        }
        getModel().setSpannedContent(spannedString);
    }

    @Override
    public void onCancel() {
        //删除评论，如果comment不存在，return掉
        if (null == comment) {
            return;
        }
        // Only shows the confirmation dialog; the delete request itself is sent from onConfirm.
        getView().showDeleteConfirm();
        Analytics.trackEvent("topic_comment_del");
    }

    @Override
    public void deleteReply() {
        // The model's text field carries the id of the reply to delete; an empty id or "0" is
        // skipped.
        String replyId = getModel().getText();
        if (StringUtils2.isEmptyString(replyId) || "0".equals(replyId)) {
            return;
        }
        // Reuses the static helper and passes this presenter as the navigation for its router.
        requestDeleteReply(getModel().getComment().getCommentId(), replyId, TopicCommentItemPresenter.this);
    }

    @Override
    public void onItemClick(int position) {
        // Detail-layout rows don't navigate. Other rows track the model's primary analytics
        // object, or a default event when it is null, and open the comment page.
        if (getModel().getSpanSize() == R.layout.app_item_topic_comment_detail) {
            return;
        }
        if (null != comment) {
            if (getModel().getPrimary() == null) {
                Analytics.trackEvent("circle_topic_comment_list");
            } else {
                Analytics.trackEventObject(getModel().getPrimary());
            }
            getRouter().openTopicCommentAppeal(
                    comment.getCommentId(),
                    comment.getExtraInfo(),
                    comment.getFloor(),
                    comment.getCurrentUid(),
                    false,
                    getModel().isSelected());
        }
    }

    @Override
    public void onConfirm() {
        // Needs a bound comment with a non-empty id before a request is sent.
        if (null == comment || StringUtils2.isEmptyString(comment.getCommentId())) {
            return;
        }
        getRouter().showDoingDialog(REPLY_DELETING_TAG);
        // Deletes the comment itself with type 1. On success it posts CommentDeleteEvent with the
        // id; unlike reply deletion, no success toast is shown.
        AppServices.getCircleService()
                .deleteComment(comment.getCommentId(), 1)
                .subscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    protected void onApiError(CodedException b1) {
                        getRouter().dismissFragment(REPLY_DELETING_TAG);
                        ToastHelper.showMessage(b1.getMessage());
                    }

                    @Override
                    public void onNext(String result) {
                        getRouter().dismissFragment(REPLY_DELETING_TAG);
                        CommentDeleteEvent.post(comment.getCommentId());
                    }
                });
    }
}
