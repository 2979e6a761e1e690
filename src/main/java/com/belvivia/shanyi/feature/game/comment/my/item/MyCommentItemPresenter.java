/*
 * Drives one comment row. onNormalState copies the comment into the view, and onCancel opens the
 * delete confirmation. onConfirm deletes the comment on the server and posts CommentRemoveEvent,
 * so MyCommentPresenter removes the row. Item clicks open the comment detail only for some types,
 * and link taps go to the router.
 */
package com.belvivia.shanyi.feature.game.comment.my.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.comment.Comment;
import com.belvivia.shanyi.feature.game.comment.CommentRemoveEvent;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.api.AppServices;

/**
 * 我的评论 presenter。<br>
 *
 */

public class MyCommentItemPresenter
        extends ItemPresenter<MyCommentItemContract.ExtendedView, MyCommentItem, PageView>
        implements MyCommentItemContract.Presenter {

    private static final String DELETING_TAG = "fragment_doing_game_comment_deleting";

    @Override
    protected void onNormalState() {
        Comment comment = getModel().getComment();
        getView().setTime(comment.getTime());
        getView().setAuthorVisible(comment.isAuthor());
        // The delete control is shown only when the comment's uid is the signed-in user's.
        getView().setDeleteVisible(AccountManager.isCurrentUserId(comment.getUid()));
        // The third argument comes from isMadeFromGame, not from the row's featured flag.
        getView().setAuthorInfo(comment.getType(), comment.getTargetTitle(), comment.isMadeFromGame());
        getView().setGoodCount(comment.getLikes());
        getView().setReplyCount(comment.getReplyTotal());
        getView().setContent(comment.getContent());
    }

    @Override
    public void onConfirm() {
        // The progress dialog uses DELETING_TAG so that both outcomes below can dismiss it by the
        // same tag.
        getRouter().showDoingDialog(DELETING_TAG);
        Comment comment = getModel().getComment();
        AppServices.getGameService().deleteComment(comment.getId()).subscribe(
                new ErrorHandlingObserver<String>() {
                    @Override
                    protected void onApiError(CodedException error) {
                        getRouter().dismissFragment(DELETING_TAG);
                        ToastHelper.showMessage(error.getMessage());
                    }

                    @Override
                    public void onNext(String data) {
                        getRouter().dismissFragment(DELETING_TAG);
                        // The row is not removed here; removal happens where the event is handled.
                        CommentRemoveEvent.postRemove(comment.getId());
                    }
                });
    }

    @Override
    public void onCancel() {
        // Reached from the delete button. It tracks the event set in MyCommentCollection when one
        // is present, then asks for confirmation.
        if (getModel().getPrimary() != null){
            Analytics.trackEvent(getModel().getPrimary().getName());
        }
        getView().showDeleteDialog();
    }

    @Override
    public void onItemClick(int position) {

        // Types 1, 3 and 4 open the detail with the featured flag. Any other type, such as 2 or 5,
        // only shows a throttled toast.
        if(getModel().getComment().getType() == 4||
                getModel().getComment().getType() == 1||
                getModel().getComment().getType() == 3){
            Analytics.trackEvent("game_comment_item");
            getRouter().openCommentDetailSimple(getModel().getComment().getId(), getModel().isFeatured());
        }else{
            ToastHelper.showStringThrottled(R.string.unable_look);
        }


    }

    @Override
    public void onLinkClick(String url) {
        String link = url;
        getRouter().openUrl(link);
    }
}
