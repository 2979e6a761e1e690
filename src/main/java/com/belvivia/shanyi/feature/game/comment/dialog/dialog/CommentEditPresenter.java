/*
 * Runs the comment editor. On render it reads the id, initial text and limit; once bound it fills
 * the view and shows the keyboard; while the user types it keeps the latest trimmed text; then it
 * posts the comment. Both post outcomes are stored in the model's result and rendered by
 * PublishResultHandler, which dismisses the progress dialog, sends a CommentTextEvent to the
 * comment dialog and exits. If the view is released without a publish result, the unsent text is
 * sent back for the dialog to restore.
 */
package com.belvivia.shanyi.feature.game.comment.dialog.dialog;

import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.arch.core.Renderer;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.game.comment.Comment;
import com.belvivia.shanyi.feature.game.comment.CommentTextEvent;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.DownloadNoticeToast;

import com.belvivia.arch.event.EventBus2;

import java.util.ArrayList;

/**
 * 评论编辑
 */
public class CommentEditPresenter extends
        AbstractPresenter<CommentEditContract.View2, CommentEditData, PageView>
        implements CommentEditContract.Presenter {

    private static final String PUBLISH_TAG = "fragment_doing_comment_publishing";

    public CommentEditPresenter() {
        // Registers the renderer that bindRenderer selects by class after a post returns.
        setRenderer(new PublishResultHandler());
    }

    @Override
    protected void onRender() {
        super.onRender();
        getModel().readArguments();
    }

    @Override
    protected void onViewReleased() {
        // Skipped once a result has been rendered, because the handler already sent its own
        // CommentTextEvent. Without this check the dialog would get a second event with false and
        // refill an input it had just cleared.
        if (!getModel().isPublishing()) {
            EventBus2.post(new CommentTextEvent(false, getModel().getContent()));
        }
        super.onViewReleased();
    }

    @Override
    protected void onViewBound(boolean dataBound, boolean viewBound, boolean lazyDataBound) {
        super.onViewBound(dataBound, viewBound, lazyDataBound);
        // Fills the text and shows the keyboard only when viewBound is true.
        if (viewBound) {
            getView().showEditContent(getModel().getContent());
            // 打开评论编辑直接显示键盘
            getView().setKeyboardVisible(true);
        }
    }

    @Override
    public void updateContent(String content) {
        // Trimmed on every change, so the stored text has no surrounding whitespace. "hi " is
        // stored as "hi".
        getModel().setContent(StringUtils2.trim(content));
    }

    @Override
    public void publishComment(String content) {
        String text = StringUtils2.trim(content);
        // Same rule as the dialog: the trimmed text must have at least two characters.
        if (!StringUtils2.isEmpty(text) && text.length() >= 2) {
            getView().setKeyboardVisible(false);
            Analytics.trackEvent("action_information_comment");
            getRouter().showDoingDialog(PUBLISH_TAG);
            // The trimmed text is stored before posting, so the result handler can send it in its
            // CommentTextEvent.
            getModel().setContent(text);
            // Posts with the limit from the arguments, which defaults to 3, in place of the
            // dialog's page size.
            AppServices.getGameService().postComment(getModel().getTargetId(),
                    text, getModel().getLimit(), new ArrayList<>())
                    .subscribe(new ErrorHandlingObserver<Comment>() {
                        @Override
                        protected void onApiError(CodedException e) {
                            getModel().getResult().setFromError(e);
                            bindRenderer(PublishResultHandler.class);
                        }

                        @Override
                        public void onNext(Comment comment) {
                            getModel().getResult().setSuccess(true);
                            bindRenderer(PublishResultHandler.class);
                        }
                    });
        } else {
            ToastHelper.show("内容不能少于2个字哦~");
        }
    }

    private class PublishResultHandler implements
            Renderer<CommentEditContract.View2, CommentEditData> {

        @Override
        public void render(CommentEditContract.View2 view, CommentEditData data) {
            getRouter().dismissFragment(PUBLISH_TAG);
            // Marked as publishing before exit, so onViewReleased does not send the unsent-text
            // event as well.
            getModel().setPublishing(true);
            if (data.getResult().isSuccess()) {
                // 通知清空输入框内容
                EventBus2.post(new CommentTextEvent(true, getModel().getContent()));
                ToastHelper.showStringRes(R.string.comment_posted_success);
                DownloadNoticeToast.show(ActivityStack.getInstance().getTopPassiveActivity(), R.string.notification_prompt_comment);
                getRouter().exit();
            } else {
                // 错误码为101时同样清空输入内容
                EventBus2.post(new CommentTextEvent(getModel().getResult().getCode() == 101, getModel().getContent()));
                ToastHelper.showMessage(data.getResult().getMessage());
                // The editor closes on failure too. The comment dialog now holds the text, and the
                // user can retry from there.
                getRouter().exit();
            }
        }
    }
}
