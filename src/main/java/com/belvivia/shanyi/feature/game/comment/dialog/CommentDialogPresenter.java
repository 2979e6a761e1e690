/*
 * Drives the comment dialog. It loads comments page by page from the information detail endpoint,
 * posts comments directly, and sends longer editing to the comment editor screen. The model allows
 * load-more but not refresh, and onRender reads the target id before any page or post request uses
 * it. Event handlers keep the dialog in step with the editor: CommentTextEvent clears or restores
 * the input, NavigationBarEvent hides the bar, and update and remove events go to shared handlers
 * on the event classes.
 */
package com.belvivia.shanyi.feature.game.comment.dialog;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.NavigationBarEvent;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.game.comment.Comment;
import com.belvivia.shanyi.feature.game.comment.CommentRemoveEvent;
import com.belvivia.shanyi.feature.game.comment.CommentTextEvent;
import com.belvivia.shanyi.feature.game.comment.CommentUpdateEvent;
import com.belvivia.shanyi.feature.information.InformationDetailBean;
import com.belvivia.shanyi.feature.information.InformationDetailFragment;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.util.DownloadNoticeToast;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * 评论弹框
 */
public class CommentDialogPresenter extends
        CollectionPresenter<CommentDialogContract.View2, CommentListModel, PageView>
        implements CommentDialogContract.Presenter {

    /**
     * Tag for the progress dialog shown while posting. Both result callbacks dismiss it with the
     * same tag.
     */
    private static final String DIALOG_TAG = "fragment_doing_dialog_commenting";

    public CommentDialogPresenter() {
        // Only loading more pages is enabled; pull-to-refresh is off.
        getModel().setLoadMoreEnabled(true);
        getModel().setRefreshEnabled(false);
    }

    @Override
    public void publishComment(String content) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            // 未登录时跳转登录
            getRouter().requireLogin();
            return;
        }
        String text = StringUtils2.trim(content);
        // The text is trimmed before the length check. "  a " becomes "a", one character, and is
        // rejected with the toast below; "ab" passes.
        if (!StringUtils2.isEmpty(text) && text.length() >= 2) {
            Analytics.trackEvent("action_information_comment");
            getRouter().showDoingDialog(DIALOG_TAG);
            // Posts to the target id with the model's page size (3 by default) and an empty list.
            // The observer below receives the result.
            AppServices.getGameService().postComment(getModel().getTargetId(),
                    text, getModel().getPageSize(), new ArrayList<>())
                    .subscribe(new ErrorHandlingObserver<Comment>() {
                        @Override
                        protected void onApiError(CodedException e) {
                            getRouter().dismissFragment(DIALOG_TAG);
                            ToastHelper.showMessage(e.getMessage());
                            // The input is cleared on an error as well as on success.
                            getView().clearInput();
                        }

                        @Override
                        public void onNext(Comment comment) {
                            getRouter().dismissFragment(DIALOG_TAG);
                            ToastHelper.showStringRes(R.string.comment_posted_success);
                            getView().clearInput();
                            // 在资讯详情页面才提示是否要打开消息通知
                            if (getView() != null && getView() instanceof InformationDetailFragment) {
                                DownloadNoticeToast.show(ActivityStack.getInstance().getTopPassiveActivity(), R.string.notification_prompt_comment);
                            }
                        }
                    });
        } else {
            ToastHelper.show("内容不能少于2个字哦~");
        }
    }

    @Override
    public void openCommentEditor(String content) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            // 未登录时跳转登录
            getRouter().requireLogin();
            return;
        }
        // Hands the target id, the current text and the page size to the router for the editor
        // screen. When the editor closes, CommentEditPresenter posts a CommentTextEvent, which
        // onEvent below handles.
        getRouter().showCommentEdit(getModel().getTargetId(), content, getModel().getPageSize());
    }


    @Override
    protected void loadPage(int page) {
        // Each page request fetches the information detail for the target id and maps it to its
        // comment list. CollectionLoader then feeds that list back into the collection.
        AppServices.getInformationService()
                .getInformationDetail(getModel().getTargetId(), page, true)
                .map(new Function<InformationDetailBean, PagedList<Comment>>() {

                    @Override
                    public PagedList<Comment> apply(
                            @NonNull InformationDetailBean detailBean)
                            throws Exception {
                        return detailBean.getCommentList();
                    }
                }).subscribe(new CollectionLoader<>(this));
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Reads the target id after the base render, so later page loads and posts use it. Until
        // then the id is 0.
        getModel().readArguments();
    }

    public void onEvent(CommentTextEvent event) {
        if (getView() != null) {
            // An active event means the editor published, or got code 101, so the input is
            // cleared. Otherwise the editor's unsent text, if it is not empty, is copied back into
            // the input.
            if (event.isActive()) {
                getView().clearInput();
            } else if (!StringUtils2.isEmpty(event.getText())) {
                getView().showEditContent(event.getText());
            }
        }
    }

    /**
     * 导航栏隐藏事件
     */
    public void onEvent(NavigationBarEvent navigationBarEvent) {
        // Acts only when the event reports the bar as hidden and a view is still bound.
        // CommentEditFragment posts this event as sticky when its view is destroyed.
        if (navigationBarEvent != null && navigationBarEvent.isHidden() && !isUnbound()) {
            getView().hideNavigationBar();
        }
    }

    public void onEvent(CommentUpdateEvent event) {
        // Delegates to the shared update handler, with this presenter as the target.
        CommentUpdateEvent.bindUpdateHandler(event, this, true);
    }

    public void onEvent(CommentRemoveEvent event) {
        CommentRemoveEvent.bindRemoveHandler(event, this);
    }
}
