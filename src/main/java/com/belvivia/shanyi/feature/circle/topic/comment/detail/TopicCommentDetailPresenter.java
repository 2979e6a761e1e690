/*
 * Drives the comment-detail page. loadPage fetches the parent comment on page 1 or when none is
 * held, then the requested page of replies, attaching the comment so the model's bindData can
 * build items. After rendering it scrolls to a target reply or to the reply header. reply() checks
 * appeal state, login and mute before opening the reply dialog. The event handlers keep the held
 * comment and the list in step with comment updates, deletions, new replies and removed replies,
 * and hide the keyboard after the reply dialog closes.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.detail;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.event.ReplyDialogEvent;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.circle.topic.comment.CommentDeleteEvent;
import com.belvivia.shanyi.feature.circle.topic.comment.CommentUpdateEvent;
import com.belvivia.shanyi.feature.circle.topic.comment.TopicComment;
import com.belvivia.shanyi.feature.circle.topic.comment.TopicCommentReply;
import com.belvivia.shanyi.feature.circle.topic.comment.reply.TopicReplyItem;
import com.belvivia.shanyi.feature.circle.topic.comment.reply.TopicReplyRegistrar;
import com.belvivia.shanyi.feature.circle.topic.comment.reply.TopicReplySavedEvent;
import com.belvivia.shanyi.route.PageView;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 话题评论详情页面逻辑处理。
 */
public class TopicCommentDetailPresenter extends CollectionPresenter<TopicCommentDetailContract.View2, TopicCommentDetailModel, PageView>
        implements TopicCommentDetailContract.Presenter {


    /**
     * Only page 1 sends the target reply id to the server; later pages send an empty id. The map
     * step attaches the model's comment, which on page 1 was loaded just before, to the response.
     * CollectionLoader then hands the result to this presenter.
     */
    private void loadComments(int page) {
        String replyId = getModel().getTargetReplyId();
        if (page > 1) {
            replyId = "";
        }
        AppServices.getCircleService().getMoreReplies(getModel().getRouteId(), page, replyId
        )
                .map(model -> {
                    model.setComment(getModel().getComment());
                    return model;
                })
                .subscribe(new CollectionLoader<>(this));
    }

    @Override
    public void reply() {
        // Replies are blocked while the comment is pending appeal, the same flag bindData uses to
        // mark items selected.
        if (getModel().isAppealStatus()) {
            return;
        }
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().requireLogin();
            return;
        }

        // Muted users get a toast showing their mute end time instead of the reply dialog.
        if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getUserInfo().isMuted()) {
            ToastHelper.showMessage(ResourceHelper.getFormattedString(R.string.topic_comment_failed_tip,
                    AccountManager.getInstance().getUserInfo().getMuteEndTime()));
            return;
        }
        // The comment id is parsed as an int, so it must be numeric text or parseInt throws
        // NumberFormatException.
        getRouter().showTopicReply(Integer.parseInt(getModel().getComment().getCommentId()),
                0, getModel().getComment().getNickname(), getModel().getComment().getUid(), getModel().getComment().getExtraInfo());
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        // The scroll runs 200 ms after the render. A target position of 2 or less is not scrolled
        // to. goReplyItem is cleared after use, so later renders do not jump back to the header.
        // If both conditions hold, the header scroll is issued last.
        Observable.timer(200L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Long>() {
                    @Override
                    public void onComplete() {
                        if (getModel().getTargetReplyPosition() > 2) {
                            getView().smoothScrollTo(getModel().getTargetReplyPosition());
                        }
                        if (getModel().isGoReplyItem()) {
                            getView().smoothScrollTo(getModel().getReplyHeaderPosition());
                            getModel().setGoReplyItem(false);
                        }
                    }
                });
    }

    @Override
    protected void loadPage(final int page) {
        // A refresh forgets the target reply and its position, so renderContent sees 0 and does
        // not scroll to it again.
        if (getModel().getLoadType() == ContentState.TYPE_REFRESH) {
            getModel().setTargetReplyId("0");
            getModel().setTargetReplyPosition(0);
        }

        // The comment is fetched first, and loadComments runs only inside onResult, so replies are
        // never bound without a comment. After an API error no replies are requested.
        if (page == 1 || getModel().getComment() == null) {
            AppServices.getCircleService().getCommentDetails(getModel().getRouteId())
                    .subscribe(new ErrorHandlingObserver<TopicComment>() {
                        @Override
                        protected void onApiError(CodedException exception) {
                            super.onApiError(exception);
                            // If nothing is shown yet, code 100 shows a not-found error page and
                            // any other code shows the generic failure. If data is already on
                            // screen, only a toast appears.
                            if (StringUtils2.isEmptyList(getModel().getData())) {
                                if (exception.getCode() == 100) {
                                    getView().showError("话题评论不存在~");
                                } else {
                                    getView().showError(ResourceHelper.getStringOrEmpty(R.string.content_load_failure_title));
                                }
                            } else {
                                getView().showToast(ResourceHelper.getStringOrEmpty(R.string.content_load_failure_title));
                            }
                        }

                        @Override
                        public void onResult(TopicComment comment) {
                            super.onResult(comment);
                            getModel().setComment(comment);
                            loadComments(page);
                        }
                    });
            return;
        }
        loadComments(page);

    }


    @Override
    protected void onRender() {
        super.onRender();
        // Reads the route params into the model after the base render step.
        getModel().loadArguments();
    }

    public void onEvent(CommentUpdateEvent event) {
        // Events this presenter posted itself are ignored; all others are merged into the held
        // comment.
        if (event.isFromSource(this)) {
            // 自己发出的，需要拦截
            return;
        }
        // 同步评论数据
        TopicComment comment = getModel().getComment();
        comment.mergeFrom(event.getComment());
    }

    public void onEvent(CommentDeleteEvent event) {
        // Leaves the page when the deleted comment is the one being shown.
        if (getModel().getComment().getCommentId().equals(event.getCommentId())) {
            getRouter().exit();
        }
    }

    public void onEvent(ReplyDialogEvent event) {
        if (event.isClosed()) {
            // The keyboard is hidden 150 ms after the reply dialog closes. getView() is checked
            // because the view may be detached by then.
            Observable.timer(150L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<Long>() {
                        @Override
                        public void onResult(Long aLong) {
                            if (getView() != null) {
                                getView().hideKeyboard();
                            }
                        }
                    });
        }
    }


    /**
     * 删除回复
     */
    public void onEvent(TopicReplyRegistrar event) {
        // Removes a deleted reply. The event's topic id must equal this comment's id; the reply
        // count then drops by one. The item whose reply id matches the event's comment id is
        // removed from the model data and from the view at the same position.
        TopicComment comment = getModel().getComment();
        if (!comment.getCommentId().equals(event.getTopicId())) {
            return;
        }
        comment.updateReplyCount(false);

        forEachItem(TopicReplyItem.class,  (position, item) -> {
            if (item.getComment().getReplyId().equals(event.getCommentId())) {
                ListUtils.removeAt(getModel().getData(), position);
                getView().removeItemAt(position);
                return true;
            }
            return false;
        }
        );
    }

    public void onEvent(TopicReplySavedEvent event) {
        // Without a reply header the first page had no replies, so a new reply triggers a refresh
        // of page 1, which builds the header. Otherwise the reply is inserted in place.
        if (!getModel().isReplyHeaderShown()) {
            getModel().setPage(1);
            getModel().setLoadType(ContentState.TYPE_REFRESH);
            onDataLoad();
            return;
        }
        TopicComment comment = getModel().getComment();
        comment.updateReplyCount(true);
        TopicCommentReply reply = event.getReply();
        reply.setTopicId(comment.getCommentId());
        TopicReplyItem item = new TopicReplyItem(reply);
        // Example: with the header at index 2, the new reply goes to index 3, directly below the
        // header, and the list scrolls there.
        int insert = getModel().getReplyHeaderPosition();
        ListUtils.insert(getModel().getData(), insert + 1, item);
        getView().insertItemAt(insert + 1);
        getView().scrollToPosition(insert + 1);
    }


}
