/*
 * Drives the comment detail screen. onRender reads the launch arguments into the model, and
 * loadPage fetches a page by comment id, reply id and page number. renderContent then pushes the
 * comment's favor state and counts to the view, styles the open button, and after a delay scrolls
 * once to the located reply. The button taps arrive as onRefresh (open the game), onFavorClick,
 * reply and share. The event handlers keep the header counts and reply rows in step with favor
 * changes, comment and reply removal, new replies, closed reply dialogs and successful shares.
 */
package com.belvivia.shanyi.feature.game.comment.detail;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.ReplyDialogEvent;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.app.item.reward.RewardBonus;
import com.belvivia.shanyi.feature.app.share.ShareEvent;
import com.belvivia.shanyi.feature.game.comment.Comment;
import com.belvivia.shanyi.feature.game.comment.CommentRemoveEvent;
import com.belvivia.shanyi.feature.game.comment.CommentUpdateEvent;
import com.belvivia.shanyi.feature.game.comment.item.CommentItem;
import com.belvivia.shanyi.feature.game.comment.item.CommentItemPresenter;
import com.belvivia.shanyi.feature.game.comment.reply.CommentReply;
import com.belvivia.shanyi.feature.game.comment.reply.ReplyItem;
import com.belvivia.shanyi.feature.game.comment.reply.ReplyItemWrapper;
import com.belvivia.shanyi.feature.game.comment.reply.ReplyRemovedEvent;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;
import io.reactivex.schedulers.Schedulers;

public class CommentDetailPresenter extends
        CollectionPresenter<CommentDetailContract.View2, CommentDetailModel, PageView>
        implements CommentDetailContract.Presenter {

    /**
     * Does nothing until a comment is loaded. Otherwise it shows the praise state with the like
     * count, and the reply total.
     */
    private void bindComment() {
        Comment comment = getModel().getComment();
        if (comment == null) {
            return;
        }
        getView().setFavor(comment.isPraise(), comment.getLikes());
        getView().setReplyCount(comment.getReplyTotal());
    }

    @Override
    public void onRefresh() {
        Analytics.trackEvent("game_comment_detail_open");
        if (getModel().getGame() != null) {
            if (getModel().getGame().isClientTwo() && !getModel().getGame().isAppShown()) {
                ToastHelper.showStringResThrottled(R.string.mini_game_miss);
            } else {
                getRouter().playGameFromUri(getModel().getGame().getPlayUrl(), getModel().getGame().getDisplayName());
            }
        }
    }

    @Override
    public void reply() {
        Analytics.trackEvent("game_comment_detail_reply");
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().requireLogin();
            return;
        }
        Comment comment = getModel().getComment();
        if (comment == null) {
            return;
        }
        getRouter().showEditReply(true, comment.getId(), comment.getNickname(),
                comment.getUid() + "", 2);
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        bindComment();
        if (getModel().getGame() != null) {
            getView().showOpenMode(getModel().getGame().isClientTwo());
        }
        // After 300 ms, goReplyItem is cleared before scrolling so the jump happens only once, and
        // position is then set to -1.
        Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Long>() {
                    @Override
                    public void onComplete() {
                        //进入详情定位到评论点
                        if (getModel().isGoReplyItem()) {
                            getModel().setGoReplyItem(false);
                            getView().smoothScrollTo(getModel().getPosition());
                            getModel().setPosition(-1);
                        }
                    }
                });
        getModel().setReplyId(0);
    }

    @Override
    protected void loadPage(int page) {
        if (getModel().isOpenMode() || getModel().isShowOpenButton()) {
            getView().hideOpenButton();
        }
        AppServices.getGameService().fetchCommentDetail(
                getModel().getCommentId(), getModel().getReplyId(), page)
                .subscribe(new CollectionLoader<>(this));
    }

    @Override
    public void share() {
        Analytics.trackEvent("action_work_comment_share");
        getRouter().shareComment(getModel().getComment(), getModel().isPortrait());
    }

    @Override
    protected void onRender() {
        super.onRender();
        getModel().initArguments();
    }

    /**
     * 点击评论头部收藏
     */
    @Override
    public void onFavorClick() {
        // Tracks the good event only when the comment is not yet praised, so only a like is
        // tracked and an unlike is not. It then hands the toggle to CommentItemPresenter, which
        // needs a loaded comment.
        Comment comment = getModel().getComment();
        if (!comment.isPraise()) {
            Analytics.trackEvent("game_comment_detail_good");
        }
        CommentItemPresenter.toggleFavor(this, comment);
    }

    /**
     * 头部评论更新
     */
    public void onEvent(CommentUpdateEvent event) {
        // Skips events that target this presenter unless they are flagged. The header is re-bound
        // only when updateFrom reports a change. When the event is flagged, every comment item's
        // author-love is set from the head comment's praise state.
        if (event.isTarget(this) && !event.isFlag()) {
            return;
        }
        Comment comment = getModel().getComment();
        if (comment.updateFrom(event.getComment())) {
            bindComment();
        }
        if (event.isFlag()) {
            forEachItem(CommentItem.class, ((position, item) -> {
                item.getComment().setAuthorLove(comment.isPraise());
                getView().notifyDataSetChanged();
                return true;
            }));
        }
    }

    /**
     * 点评删除
     */
    public void onEvent(CommentRemoveEvent event) {
        // Closes the screen when the head comment itself is removed.
        if (getModel().getComment().getId() == event.getCommentId()) {
            getRouter().exit();
        }
    }

    /**
     * 回复删除
     */
    public void onEvent(ReplyRemovedEvent event) {
        // Acts only on replies to this comment. It lowers the total through
        // adjustReplyTotal(false) and shows the new count. It then removes the matching row from
        // the model data and the view at the same position, so the two stay aligned.
        Comment comment = getModel().getComment();
        if (comment.getId() != event.getCommentId()) {
            return;
        }
        comment.adjustReplyTotal(false);
        getView().setReplyCount(comment.getReplyTotal());
        forEachItem(ReplyItem.class, ((position, item) -> {
            if (item.getReply().getId() == event.getReplyId()) {
                // 移除这个项目
                ListUtils.removeAt(getModel().getData(), position);
                getView().removeItemAt(position);
                return true;
            }
            return false;
        }));
    }

    /**
     * 更新一层回复列表
     */
    public void onEvent(ReplyItemWrapper itemWrapper) {
        // Adds one to the reply total and inserts the new reply one slot after the wrapper's
        // value; for example, value 4 inserts at 5. The insert goes into the data and the view
        // together, the list scrolls there, and the updated comment is posted as a
        // CommentUpdateEvent from this presenter.
        Comment comment = getModel().getComment();
        //回复数量加一
        comment.setReplyTotal(comment.getReplyTotal() + 1);
        getView().setReplyCount(comment.getReplyTotal());
        CommentReply reply = itemWrapper.getReply();
        ReplyItem item = new ReplyItem(reply);
        int position = itemWrapper.getValue() + 1;
        //把返回的那个项目插入
        ListUtils.insert(getModel().getData(), position, item);
        getView().insertItemAt(position);
        getView().scrollToPosition(position);
        CommentUpdateEvent.post(this, comment);
    }

    /**
     * 延迟收起输入键盘
     */
    public void onEvent(ReplyDialogEvent event) {
        // Hides the keyboard 150 ms after the reply dialog closes, and only if the view still
        // exists.
        if (event.isClosed()) {
            Observable.timer(150, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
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
     * 分享成功
     */
    public void onEvent(ShareEvent event) {
        // After a successful share, requests the reward for the shared comment. When a bonus comes
        // back, it shows the level-up dialog with its experience and coin amounts.
        if (event.isSuccess()) {
            AppServices.getGameService().fetchRewardList(event.getCommentId())
                    .subscribe(new ErrorHandlingObserver<RewardBonus>() {
                        @Override
                        public void onResult(RewardBonus bonus) {
                            if (bonus != null) {
                                LevelUpDialog.getInstance().show(bonus.getExpPromote(),
                                        bonus.getGameCoin());
                            }
                        }
                    });
        }
    }
}
