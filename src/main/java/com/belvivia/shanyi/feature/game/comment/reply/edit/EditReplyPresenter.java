/*
 * Validates and sends a reply, choosing the circle topic service when the EXTRA_POSITION parameter
 * equals TYPE_SPECIAL and the game service otherwise. Each path shows a busy dialog first. It then
 * writes the outcome into the model's result and reply fields and binds PublishResultHandler. The
 * handler hides the keyboard, dismisses the busy dialog, shows a toast, and on success posts the
 * saved reply as an event and exits. The same parameter picks the length limit (220 or 80) and
 * whether the @-user button shows, and is stored as the position of a game reply.
 */
package com.belvivia.shanyi.feature.game.comment.reply.edit;

import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.EmptyConsumer;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.arch.core.Renderer;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.circle.topic.comment.TopicCommentReply;
import com.belvivia.shanyi.feature.circle.topic.comment.reply.TopicReplySavedEvent;
import com.belvivia.shanyi.feature.game.comment.reply.CommentReply;
import com.belvivia.shanyi.feature.game.comment.reply.ReplyItemWrapper;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.DownloadNoticeToast;

import java.util.List;

/**
 * 评论回复
 *
 */
public class EditReplyPresenter extends
        AbstractPresenter<EditReplyContract.View2, EditReplyModel, PageView> implements
        EditReplyContract.Presenter {

    /**
     * Route name used both to show the busy dialog in publishReply and to dismiss it in the
     * renderer, so the two must match.
     */
    private static final String PUBLISHING_ROUTE = "fragment_doing_reply_publishing";
    private String replyUserId;
    private String replyUserName;

    public EditReplyPresenter() {
        // Registered at construction so the observers can bind it by class once a result arrives.
        setRenderer(new PublishResultHandler());
    }

    private void publishCircleReply(int pid, String content) {
        int commentId = getParameters().getInt("id");
        String topicIdStr = getParameters().getString("topic_id");
        // An empty topic_id becomes 0; a non-numeric one makes parseInt throw.
        int topicId = StringUtils2.isEmpty(topicIdStr) ? 0 : Integer.parseInt(topicIdStr);
        AppServices.getCircleService()
                .addTopicReply(pid, commentId, content, topicId)
                .subscribe(new ErrorHandlingObserver<TopicCommentReply>() {

                    @Override
                    protected void onApiError(CodedException e) {
                        // Failure still binds the renderer so the busy dialog is dismissed and the
                        // error message shown.
                        getModel().getResult().setFromError(e);
                        bindRenderer(PublishResultHandler.class);
                    }

                    @Override
                    public void onNext(TopicCommentReply reply) {
                        getModel().getResult().setSuccess(true);
                        reply.setToReplyId(pid + "");
                        reply.setTopicId(String.valueOf(pid));
                        getModel().setCircleReply(new TopicReplySavedEvent(reply, commentId == 0));
                        // A level-up dialog is shown only when the reply carries an experience
                        // promotion.
                        if (reply.getExpPromote() != null) {
                            LevelUpDialog.getInstance().showWithCallback(reply.getExpPromote(), 0, null);
                        }
                        bindRenderer(PublishResultHandler.class);
                    }
                });
    }

    @Override
    public void selectAtUser() {
        ((PageView) getRouter()).selectUsers( new EmptyConsumer<List<UserInfo>>() {
            @Override
            public void accept(List<UserInfo> userInfos) {
                if (!StringUtils2.isEmptyList(userInfos)) {
                    // Only the first chosen user is inserted; an empty list inserts nothing.
                    getView().insertAtUser(userInfos.get(0));
                }
            }
        });
    }

    @Override
    protected void onShown() {
        super.onShown();
        int type = getParameters().getInt(AppConstants.EXTRA_POSITION);
        //圈子话题评论回复字数上限
        int length = type == EditReplyModel.TYPE_SPECIAL ? 220 : 80;
        getView().setMaxLength(length);
    }

    @Override
    protected void onViewBound(boolean isFirstLoad, boolean parameterChanged, boolean isRestore) {
        super.onViewBound(isFirstLoad, parameterChanged, isRestore);
        // Only changed parameters refresh the hint, limit and @-user button; otherwise these calls
        // are skipped.
        if (parameterChanged) {
            replyUserName = getParameters().getString(Constants.EXTRA_NICKNAME);
            replyUserId = getParameters().getString(Constants.EXTRA_UID);
            getView().showReplyHint(replyUserName, replyUserId);
            int type = getParameters().getInt(AppConstants.EXTRA_POSITION);
            //圈子话题评论回复字数上限
            int length = type == EditReplyModel.TYPE_SPECIAL ? 220 : 80;
            getView().setMaxLength(length);
            // The @-user button is shown only for circle topic replies.
            getView().setAtUserVisible(type == EditReplyModel.TYPE_SPECIAL);
        }
    }

    @Override
    public void publishReply(String content) {
        Analytics.trackEvent("game_comment_reply_send");
        String text = StringUtils2.trim(content);
        // Trimmed text must have at least two characters; for example "  a " trims to "a", length
        // 1, and only shows the prompt.
        if (StringUtils2.isEmpty(text) || text.length() < 2) {
            ToastHelper.showTextPrompt("内容不能少于2个字哦~");
            return;
        }
        // The keyboard is hidden and the busy dialog shown before any request; both the API-error
        // and success callbacks later dismiss that dialog through the renderer.
        getView().setKeyboardVisible(false);
        boolean replyToComment = getModel().isReplyToComment();
        // EXTRA_POSITION serves both as the reply type and as the list position wrapped into the
        // saved game reply.
        int position = getParameters().getInt(AppConstants.EXTRA_POSITION);
        // For circle replies this id is passed on as pid; for game replies it is sent to
        // postReply.
        int id = getParameters().getInt(AppConstants.EXTRA_ID);
        getRouter().showDoingDialog(PUBLISHING_ROUTE);
        // Circle topic replies never use the game service, and the reply-to-comment flag is not
        // sent for them.
        if (position == EditReplyModel.TYPE_SPECIAL) {
            //圈子话题评论回复
            publishCircleReply(id, text);
            return;
        }
        AppServices.getGameService().postReply(replyToComment, id, text)
                .subscribe(new ErrorHandlingObserver<CommentReply>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        getModel().getResult().setFromError(e);
                        bindRenderer(PublishResultHandler.class);
                        // Error code 101 also shows a notification prompt, but only when the view
                        // is the concrete fragment, which supplies the activity.
                        if(e.getCode() == 101 && getView() != null && getView() instanceof EditReplyFragment){
                            DownloadNoticeToast.show(((EditReplyFragment) getView()).getActivity(),R.string.notification_prompt_comment);
                        }
                    }

                    @Override
                    public void onNext(CommentReply bean) {
                        // The flag (REPLY_TYPE_EXTRA) is true for a reply to the comment itself,
                        // which answers no other reply: its target user is cleared, while its own
                        // author stays to be shown.
                        if (replyToComment) {
                            //匿名时清除用户信息
                            bean.setToNickname(null);
                            bean.setToAvatar(null);
                        }
                        // The result is filled in before the renderer is bound, because the
                        // renderer reads it from the model.
                        getModel().setGameReply(new ReplyItemWrapper(bean, position));
                        getModel().getResult().setSuccess(true);
                        bindRenderer(PublishResultHandler.class);
                        // A successful game reply shows the same notification prompt as error 101.
                        if(getView() != null && getView() instanceof EditReplyFragment){
                            DownloadNoticeToast.show(((EditReplyFragment) getView()).getActivity(),R.string.notification_prompt_comment);
                        }
                    }
                });
    }

    private class PublishResultHandler implements Renderer<EditReplyContract.View2, EditReplyModel> {

        @Override
        public void render(EditReplyContract.View2 view, EditReplyModel model) {
            // Uses the presenter's current view rather than the argument, and skips the keyboard
            // call when there is no view.
            if (getView() != null) {
                getView().setKeyboardVisible(false);
            }
            getRouter().dismissFragment(PUBLISHING_ROUTE);
            if (model.getResult().isSuccess()) {
                ToastHelper.showStringRes(R.string.publish_success);
                        // Game replies are posted sticky while circle replies are posted normally;
                        // both cases then exit the page.
                        if(getParameters().getInt(AppConstants.EXTRA_POSITION) != EditReplyModel.TYPE_SPECIAL){
                            EventBus2.postSticky(model.getGameReply());
                        }else{
                            EventBus2.post(model.getCircleReply());
                        }
                        getRouter().exit();
            } else {
                // For code 101 the page exits first, and the error message is still shown
                // afterwards.
                if (model.getResult().getCode() == 101) {
                    getRouter().exit();
                }
                ToastHelper.showMessage(model.getResult().getMessage());
            }
        }
    }
}
