/*
 * Binds one game comment (author, optional game, text flags, images and replies) onto a DetailView
 * and handles the item's clicks. onNormalState fills the view and calls bindCommentView, which
 * chooses favor and reply binding by the model's layout id and then builds padded content text in
 * buildContentText. Click handlers branch on the model's expanded and detail-layout flags:
 * expanded items mostly forward to openDetail, while the others route to pages through
 * getRouter(). Liking, reply deletion and comment deletion call the game service and report back
 * through toasts and posted events; toggleFavor and deleteReply are static so other presenters can
 * share them.
 */
package com.belvivia.shanyi.feature.game.comment.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.arch.core.Model;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.comment.Comment;
import com.belvivia.shanyi.feature.game.comment.CommentAuthorInfo;
import com.belvivia.shanyi.feature.game.comment.CommentRemoveEvent;
import com.belvivia.shanyi.feature.game.comment.CommentUpdateEvent;
import com.belvivia.shanyi.feature.game.comment.inner.GameInnerCommentPresenter;
import com.belvivia.shanyi.feature.game.comment.reply.CommentReply;
import com.belvivia.shanyi.feature.game.comment.reply.ReplyItemContract;
import com.belvivia.shanyi.feature.game.comment.reply.ReplyItemWrapper;
import com.belvivia.shanyi.feature.game.comment.reply.ReplyRemovedEvent;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.route.PageView;

import java.util.Collections;
import java.util.List;

/**
 * 评论Item
 */
public class CommentItemPresenter extends
        ItemPresenter<CommentItemContract.DetailView, CommentItem, PageView> implements
        CommentItemContract.Presenter {

    /**
     * These tags are given to both showDoingDialog and dismissFragment, so the progress dialog
     * opened for a delete is the one closed when the call ends, on success or on error.
     */
    private static final String commentDeletingTag = "fragment_doing_game_comment_deleting";
    private static final String replyDeletingTag = "fragment_doing_game_reply_deleting";

    /**
     * Updates the view first, then asks the service to record the like. A logged-out user is sent
     * to login before anything else, and a null comment does nothing. The comment object changes
     * only in onNext, so on error its unchanged isPraise and likes can restore the view. Example:
     * a liked comment with likes 0 gives favored false and count -1, which is clamped to 0.
     */
    public static <V extends CommentItemContract.ItemView> void toggleFavor(AbstractPresenter<V, ? extends Model, PageView> presenter, Comment comment) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            presenter.getRouter().requireLogin();
            return;
        }
        if (comment == null) {
            return;
        }
        boolean favored = !comment.isPraise();
        int count = comment.getLikes();
        if (favored) {
            count++;
        } else {
            count--;
        }
        if (count < 0) {
            count = 0;
        }
        presenter.getView().setFavor(favored, count);
        AppServices.getGameService().fetchCommentState(comment.getId(), favored)
                .subscribe(new ErrorHandlingObserver<CommentAuthorInfo>() {

                    @Override
                    public void onNext(CommentAuthorInfo data) {
                        // Recomputed from the comment rather than reusing the outer count, with
                        // the same clamp at zero.
                        int count;
                        if (favored) {
                            count = comment.getLikes() + 1;
                        } else {
                            count = comment.getLikes() - 1;
                        }
                        if (count < 0) {
                            count = 0;
                        }
                        comment.setPraise(favored);
                        // The author-love mark follows the new like state only when the response
                        // reports it.
                        if (data.isAuthorLove()) {
                            comment.setAuthorLove(favored);
                        }
                        comment.setLikes(count);
                        ToastHelper.showStringRes(favored ? R.string.favor_done
                                : R.string.disfavor_done);
                        // The event is posted for the item presenter's host when the caller is an
                        // ItemPresenter, and for the caller itself otherwise.
                        Object host = presenter;
                        if (host instanceof ItemPresenter) {
                            host = ((ItemPresenter) host).getHost();
                        }
                        CommentUpdateEvent.postWithFlag(host, comment, data.isAuthorLove());
                        if (favored) {
                            // Only a new like shows the level-up dialog, using the experience gain
                            // from the response.
                            LevelUpDialog.getInstance().show(data.getExpPromote(), 0);
                        }
                    }

                    @Override
                    protected void onApiError(CodedException exception) {
                        ToastHelper.showMessage(exception.getMessage());
                        // Rolls the view back to the comment's stored like state and count, which
                        // onNext never reached.
                        presenter.getView().setFavor(comment.isPraise(), comment.getLikes());
                    }
                });
    }

    /**
     * Shows a progress dialog and sends replyId to the service's fetchGameCount call. On success
     * it toasts and posts ReplyRemovedEvent with both ids; either outcome dismisses the dialog.
     * Static so any ReplyActions implementation can reuse it.
     */
    public static void deleteReply(int commentId, int replyId, ReplyItemContract.ReplyActions actions) {
        actions.getRouter().showDoingDialog(replyDeletingTag);
        AppServices.getGameService().fetchGameCount(replyId).subscribe(new ErrorHandlingObserver<String>() {

            @Override
            protected void onApiError(CodedException exception) {
                actions.getRouter().dismissFragment(replyDeletingTag);
                ToastHelper.showMessage(exception.getMessage());
            }

            @Override
            public void onNext(String data) {
                actions.getRouter().dismissFragment(replyDeletingTag);
                ToastHelper.showStringRes(R.string.delete_done);
                ReplyRemovedEvent.post(commentId, replyId);
            }
        });
    }

    @Override
    protected void onNormalState() {
        // Without a comment, nothing is bound.
        Comment comment = getModel().getComment();
        if (comment == null) {
            return;
        }

        getView().setContent2(comment.getTime());
        getView().setTopTag(comment.isAuthor());
        getView().setVip(AccountManager.isCurrentUserId(comment.getUid()));
        getView().onSuccess(comment.getAvatar());
        getView().setPhotoFrame(comment.getPhotoFrameImg());
        getView().onFailure(comment.getNickname());
        Game game = getModel().getGame();

        // The game block is hidden for pinned or expanded items and when there is no game;
        // otherwise isClientTwo chooses the card with mobile tags over the info row with
        // word-count text.
        if (game != null) {
            if (getModel().isPinned() || getModel().isExpanded()) {
                getView().hideGame();
            } else {
                if (!game.isClientTwo()) {
                    getView().showGameInfo(game.getDisplayName(), game.getDisplayImage(), game.getAuthorName(), game.getWordNumberText());
                } else {
                    getView().showGameCard(game.getDisplayName(), game.getDisplayImage(), game.getAuthorName(), game.getMobileTags());
                }
            }
        } else {
            getView().hideGame();
        }
        bindCommentView(comment);
        getView().setHonor(comment.getHonor(), comment.getBadgeList(), getModel().isLiked());
        getView().setVerified(comment.isSignAuthor(), comment.isOfficial());
        getView().setLevel(comment.getLevel());
        getView().setLikeState(comment.isCardVip(), comment.getCardLevel());
        // Replying is turned off only for the other-comment layout.
        getView().setReplyEnabled(getModel().getLayoutId() != R.layout.app_item_other_comment);
        getView().setImages(comment.getPics());
    }

    /**
     * The reply list starts hidden, and only the simple layout shows it, with a reply count but no
     * reply rows. The game and other-comment layouts bind the favor state plus reply rows, and any
     * other layout binds neither. Content text is built last for every layout.
     */
    private void bindCommentView(Comment comment) {
        getView().setReplyListVisible(false);
        String content;
        switch (getModel().getLayoutId()) {
            case R.layout.app_item_comment_simple:
                getView().setReplyListVisible(true);
                getView().setFavor(comment.isPraise(), comment.getLikes());
                getView().setReplyCount(comment.getReplyTotal());
                break;
            case R.layout.app_item_game_comment:
            case R.layout.app_item_other_comment:
                getView().setFavor(comment.isPraise(), comment.getLikes());
                bindReplies(getModel().getReplies());
                break;
        }
        content = buildContentText(comment);
        getView().setContentText(content, getModel().isDetailLayout(), getModel().isSimpleLayout());
    }

    /**
     * 绑定回复内容
     */
    private void bindReplies(List<CommentReply> replies) {
        // Callers pass either the whole reply list or only a new reply, but the count comes from
        // the comment's total and the more-button visibility from the model's full list.
        Comment comment = getModel().getComment();
        getView().setReplyCount(comment.getReplyTotal());
        getView().setReplyMoreVisible(ListUtils.sizeOf(getModel().getReplies()) > 0);
        for (CommentReply reply : replies) {
            getView().addReply(reply.getNickname(), reply.getToNickname(), reply.getContent(),
                    reply.isAuthor(), reply.isToAuthor(), reply.isRootReply());
        }
        // The more-replies count appears only past two replies: a total of 3 sets it, a total of 2
        // does not.
        if (comment.getReplyTotal() > 2) {
            getView().setMoreReplyCount(comment.getReplyTotal());
        }
    }

    /**
     * 处理文字圈和作者标签,以及评论内容
     */
    private String buildContentText(Comment comment) {
        // Each active flag turns on its view marker and prepends a run of full-width spaces, so
        // the prefixes stack; for example, a checked top comment that the author also loved gets
        // both runs. A flag that is off clears its marker instead.
        String content;
        if (getModel().isChecked() && comment.isTop()) {
            getView().setHighlight(true);
            content = "　　 " + comment.getContent();
        } else {
            content = comment.getContent();
            getView().setHighlight(false);
        }

        if (getModel().isHot() && comment.isHot()) {
            getView().setAdminFlag(true);
            content = "　　 " + content;
        } else {
            getView().setAdminFlag(false);
        }
        if (comment.isAuthorLove()) {
            getView().setMarked(true);
            content = "　　　 " + content;
        } else {
            getView().setMarked(false);
        }
        String topics = comment.getSpecialIdentity();

        // The topic marker needs a deletable model, a non-empty special identity and a model that
        // is not liked; otherwise the topic text is set empty.
        if (getModel().isDeletable() && !StringUtils2.isEmpty(topics)&&!getModel().isLiked()) {
            getView().setTopicText(topics);
            content = "　　　 " + content;
        } else {
            getView().setTopicText("");
        }

        return content;
    }

    private void openDetail() {
        // When replies are open inside a GameInnerCommentPresenter host, that host is told this
        // comment's id instead of opening a page; otherwise the simple detail page opens with the
        // model's isTop flag.
        if (getModel().isReplyOpen() && getHost() instanceof GameInnerCommentPresenter) {
            ((GameInnerCommentPresenter) getHost()).notifyCommentCountChanged(getModel()
                    .getComment().getId());
        } else {
            getRouter().openCommentDetailSimple(getModel().getComment().getId(), getModel().isTop());
        }
    }

    /**
     * 进入游戏
     */
    @Override
    public void onGameClick() {
        // Expanded items and items without a game ignore the tap.
        if (!getModel().isExpanded() && getModel().getGame() != null) {
            Analytics.trackEvent("game_comment_detail_game");
            getRouter().openGameDetail(getModel().getGame().getGameId());
        }
    }

    /**
     * 点击头像
     */
    @Override
    public void onAvatarClick() {
        // Expanded items open the detail unless they are already in the detail layout; collapsed
        // items open the commenter's home by uid. The grade, report, grade-icon, badge and topic
        // clicks use the same gate.
        if (getModel().isExpanded()) {
            if (!getModel().isDetailLayout()) {
                openDetail();
            }
        } else {
            Analytics.trackEvent("action_comment_list_avatar");
            getRouter().openAuthorHome(getModel().getComment().getUid() + "");
        }
    }

    /**
     * 查看全部回复
     */
    @Override
    public void onReplyAllClick() {
        Analytics.trackEvent("game_comment_item_reply_all");
        if (getModel().isExpanded()) {
            openDetail();
        } else {
            // Collapsed items open the full detail page at position 0 with the pinned flag.
            getRouter().openCommentDetail(getModel().getComment().getId(), 0, getModel().isPinned(), true);
        }
    }

    /**
     * 点击某条回复上得用户名字
     */
    @Override
    public void onReplyNameClick(int commentId, boolean isFrom, int id) {
        // commentId is used as an index into the model's reply list; isFrom true opens the reply
        // author's home, and false opens the home of the user being replied to.
        if (getModel().isExpanded()) {
            return;
        }
        Analytics.trackEvent("action_comment_list_name");
        // 获取点击的回复
        CommentReply reply = ListUtils.get(getModel().getReplies(), commentId);
        int userId = reply.getUserId();
        int targetId = !isFrom ? reply.getToUserId() : userId;
        getRouter().openAuthorHome("" + targetId);
    }

    /**
     * 分享
     */
    @Override
    public void onShareClick() {
        Analytics.trackEvent("action_work_comment_share");
        getRouter().shareComment(getModel().getComment(), getModel().isTop());
    }

    /**
     * 点击评分
     */
    @Override
    public void onGradeClick() {
        if (getModel().isExpanded()) {
            if (!getModel().isDetailLayout()) {
                openDetail();
            }
        } else {
            Analytics.trackEventWithValue("grade_icon", "param", "作品");
            getRouter().openLevel();
        }
    }

    /**
     * 点击举报
     */
    @Override
    public void onReportClick() {
        if (getModel().isExpanded()) {
            if (!getModel().isDetailLayout()) {
                openDetail();
            }
        } else {
            // Shows the author dialog with the commenter's official flag and description.
            getRouter().showAuthorDialogWith(getModel().getComment().isOfficial(), getModel().getComment().getOfficialDesc());
        }
    }

    /**
     * 点击评分
     */
    @Override
    public void onGradeIconClick() {
        if (getModel().isExpanded()) {
            if (!getModel().isDetailLayout()) {
                openDetail();
            }
        } else {
            Analytics.trackEventWithValue("grade_icon", "param", "作品");
            getRouter().openLevel();
        }
    }

    /**
     * 点击单条回复
     */
    @Override
    public void onReplyItemClick(int index, int pageIndex) {
        Analytics.trackEvent("game_comment_item_reply_item");
        // A missing reply ends the call before the login check. An own reply stores its id for
        // deleteComment and shows the action menu; any other reply detaches this presenter,
        // scrolls to pageIndex and opens the editor as a reply to that reply, passing its index.
        CommentReply reply = ListUtils.get(getModel().getReplies(), index);
        if (reply == null) {
            return;
        }
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().requireLogin();
            return;
        }
        boolean isMine = AccountManager.isCurrentUserId(reply.getUserId());
        if (isMine) {
            getModel().setSelectedReplyId(reply.getId());
            getView().showActionMenu();
        } else {
            detach();
            showItemAt(pageIndex);
            getRouter().showEditReply(false, reply.getId(), reply.getNickname(),
                    reply.getUserId() + "", index);
        }
    }


    @Override
    public void onBadgeClick(String index) {
        if (getModel().isExpanded()) {
            if (!getModel().isDetailLayout()) {
                openDetail();
            }
        } else {
            Comment comment = getModel().getComment();
            // A non-numeric index, an empty badge list or an index past the end opens nothing.
            if (NumberUtils.isNumeric(index)) {
                if (!StringUtils2.isEmpty(comment.getBadgeList())) {
                    int i = Integer.parseInt(index);
                    if (i >= comment.getBadgeList().size()) {
                        return;
                    }
                    Badge badge = comment.getBadgeList().get(i);
                    getRouter().showBigBadge(badge);
                }
            }
        }
    }

    /**
     * 删除回复
     */
    @Override
    public void deleteComment() {
        // Deletes the reply chosen in onReplyItemClick; a selected id of zero or less sends
        // nothing.
        int replyId = getModel().getSelectedReplyId();
        if (replyId > 0) {
            deleteReply(getModel().getComment().getId(), replyId, this);
        }
    }

    /**
     * 删除评论
     */
    @Override
    public void onConfirm() {
        // Deletes the whole comment; on success the dialog closes and CommentRemoveEvent carries
        // the id, and on error the message is toasted.
        getRouter().showDoingDialog(commentDeletingTag);
        final Comment comment = getModel().getComment();
        AppServices.getGameService().deleteComment(comment.getId())
                .subscribe(new ErrorHandlingObserver<String>() {

                    @Override
                    protected void onApiError(CodedException exception) {
                        getRouter().dismissFragment(commentDeletingTag);
                        ToastHelper.showMessage(exception.getMessage());
                    }

                    @Override
                    public void onNext(String data) {
                        getRouter().dismissFragment(commentDeletingTag);
                        CommentRemoveEvent.postRemove(comment.getId());
                    }
                });
    }

    /**
     * 点击回复评论
     */
    @Override
    public void onReplyClick(int pageIndex) {
        // For a logged-in user this scrolls to pageIndex and detaches the presenter, then opens
        // the editor as a reply to the comment itself, with -1 as the reply index.
        Analytics.trackEvent("game_comment_item_reply");
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().requireLogin();
            return;
        }
        showItemAt(pageIndex);
        detach();
        Comment comment = getModel().getComment();
        getRouter().showEditReply(true, comment.getId(), comment.getNickname(),
                comment.getUid() + "", -1);
    }

    /**
     * 取消
     */
    @Override
    public void onCancel() {
        // Analytics fires only when the model has a primary entry; the menu is shown either way.
        if (getModel().getPrimary() != null) {
            Analytics.trackEvent(getModel().getPrimary().getName());
        }
        getView().showMenu();
    }

    /**
     * 点击评论
     */
    @Override
    public void onItemClick(int pageIndex) {
        // Only non-detail layouts react, and only comment types 4, 1 and 3 open; any other type
        // shows a throttled toast.
        if (!getModel().isDetailLayout()) {
            if (getModel().getComment().getType() == 4 || getModel().getComment().getType() == 1 || getModel().getComment().getType() == 3) {
                Analytics.trackEvent("game_comment_item");
                if (getModel().isExpanded()) {
                    openDetail();
                } else {
                    getRouter().openCommentDetailSimple(getModel().getComment().getId(), getModel().isPinned());
                }
            } else {
                ToastHelper.showStringResThrottled(R.string.unable_look);
            }
        }
    }

    @Override
    public void onFavorClick() {
        Comment comment = getModel().getComment();
        // Only a like is tracked, not an unlike, before the shared toggle runs.
        if (!comment.isPraise()) {
            Analytics.trackEvent("game_comment_item_good");
        }
        toggleFavor(this, comment);
    }

    /**
     * Handles a newly posted reply: calls attach(), pairing with the detach() made before the
     * editor opened, and raises the total by one. When the old total was 1 the reply goes at index
     * 1 and the whole list is rebound; otherwise it goes at index 0 and only it is bound. Example:
     * total 1 becomes 2 and list [a] becomes [a, reply]. The updated comment is then posted for
     * the host.
     */
    public void onEvent(ReplyItemWrapper wrapper) {
        attach();
        CommentReply reply = wrapper.getReply();
        Comment comment = getModel().getComment();
        int total = comment.getReplyTotal();
        comment.setReplyTotal(total + 1);
        boolean isMain = total == 1;
        ListUtils.insert(getModel().getReplies(), isMain ? 1 : 0, reply);
        bindReplies(isMain ? getModel().getReplies() : Collections.singletonList(reply));
        CommentUpdateEvent.post(getHost(), comment);
    }

    @Override
    public void onUrlClick(String url) {
        // Links are ignored while the item is expanded.
        if (!getModel().isExpanded()) {
            getRouter().openUrl(url);
        }
    }

    @Override
    public void onTopicClick() {
        if (getModel().isExpanded()) {
            if (!getModel().isDetailLayout()) {
                openDetail();
            }
        } else {
            // A collapsed item shows the commenter's game honor.
            Comment comment = getModel().getComment();
            getRouter().showGameHonor(comment.getHonor());
        }
    }
}
