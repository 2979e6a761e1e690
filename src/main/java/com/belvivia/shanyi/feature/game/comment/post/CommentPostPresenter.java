/*
 * Drives the comment-posting screen. It keeps the typed text and chosen image paths in
 * CommentPostModel, checks whether the user may attach images, and publishes the comment. publish
 * shows a progress dialog tagged fragment_comment_post, uploads the images through ImagePicker and
 * posts the comment with the keys it hands back. PublishCallback, installed as the renderer,
 * dismisses that dialog by the same tag and reports success or failure to the view. At most 3
 * images are allowed; the limit is checked both before the picker opens and when its result
 * arrives.
 */
package com.belvivia.shanyi.feature.game.comment.post;

import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.arch.core.Renderer;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.photopicker.PhotoPicker;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.DownloadNoticeToast;
import com.belvivia.shanyi.util.ImagePicker;

import java.util.List;

/**
 * 评论发布 MVP 表现者。
 *
 */
public class CommentPostPresenter extends
        AbstractPresenter<CommentPostContract.View2, CommentPostModel, PageView> implements
        CommentPostContract.Presenter {

    private final int imageLimit = 3;

    public CommentPostPresenter() {
        setRenderer(new PublishCallback());
    }

    /**
     * 发布结果回调
     */
    class PublishCallback implements Renderer<CommentPostContract.View2, CommentPostModel> {

        private PublishCallback() {
        }

        /**
         * Reads the upload outcome from the model. On success it shows a toast, hands the model's
         * comment to the view's returnResult, and shows a notification prompt on the top passive
         * activity from ActivityStack. On failure the uploader's message is always shown; with
         * code 101 the router also exits and the same prompt appears.
         */
        @Override
        public void render(CommentPostContract.View2 view, CommentPostModel model) {
            getRouter().dismissFragment("fragment_comment_post");
            if (model.getUploader().isSuccess()) {
                ToastHelper.showStringRes(R.string.comment_posted_success);
                getView().returnResult(getModel().getComment());
                DownloadNoticeToast.show(ActivityStack.getInstance().getTopPassiveActivity(), R.string.notification_prompt_comment);
            } else {
                if (model.getUploader().getCode() == 101) {
                    getRouter().exit();
                    DownloadNoticeToast.show(ActivityStack.getInstance().getTopPassiveActivity(), R.string.notification_prompt_comment);
                }
                ToastHelper.showMessage(getModel().getUploader().getMessage());
            }
        }
    }

    /**
     * Counts the normalized text rather than the raw CharSequence, and stores that same normalized
     * text as the content that publish sends.
     */
    @Override
    public void onInputChanged(CharSequence s) {
        CharSequence content = StringUtils2.normalize(s.toString());
        int length = content.length();
        getView().updateTextCount(length );

        getModel().setContent(content);
    }

    /**
     * The permission is checked before the image count. The picker is then limited to the
     * remaining slots: with 1 image already chosen it allows 3 - 1 = 2 more. The paths it returns
     * go to addImages.
     */
    @Override
    public void pickImage() {
        if (!canAddImage()) {
            ToastHelper.showMessage("开通闪卡或用户等级达到12级可插入图片评论哦");
            return;
        }
        if (getModel().getImages().size() >= 3) {
            ToastHelper.showMessage("最多只能发布3张图片！");
            return;
        }
        PhotoPicker.builder().setPhotoCount(3 - getModel().getImages().size())
                .setShowCamera(true)
                .setPreviewEnabled(true)
                .start(getView().getActivity())
                .subscribe(list -> addImages(list));
    }

    /**
     * A user level of 12 or more always qualifies. Below that, the user needs isCardVip to be true
     * and a card level of at least 1. For example, level 5 with isCardVip true and cardLevel 0 is
     * refused.
     */
    private boolean canAddImage() {
        int userLevel = AccountManager.getInstance().getUserInfo().getLevel();
        int cardLevel = AccountManager.getInstance().getUserInfo().getCardLevel();
        android.util.Log.d("CommentPostPresenter", "发布图片权限: userLevel==" + userLevel + ",cardLevel==" + cardLevel);
        if (userLevel >= 12) {
            return true;
        } else {
            if (AccountManager.getInstance().getUserInfo().isCardVip()) {
                if (cardLevel < 1) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * A batch that would exceed 3 is rejected whole, not trimmed. For example, 2 chosen plus 2
     * picked is 4, so nothing is added. Otherwise the model is extended and the view is redrawn
     * from the model's list.
     */
    private void addImages(List<String> paths) {
        //限定图片最大数量
        if (getModel().getImages().size() + paths.size() > 3) {
            ToastHelper.showMessage("图片数量超过上限！");
            return;
        }
        getModel().addImages(paths);
        getView().showImages(getModel().getImages());
    }

    /**
     * The view is redrawn from the model's list, so removing the last path switches the screen
     * back to the standalone add button.
     */
    @Override
    public void removeImage(String path) {
        getModel().removeImage(path);
        getView().showImages(getModel().getImages());
    }


    /**
     * The analytics event is recorded on every tap, before any check. Content stays null until the
     * first text change, and text that is blank after normalization gets the same toast. The
     * request sends the stored content with the model's game id and page, and its result goes to
     * CommentPostCallback.
     */
    @Override
    public void publish() {
        Analytics.trackEvent("game_comment_post_publish");
        if (getModel().getContent() == null) {
            ToastHelper.show("评论至少输入1个字哦~");
            return;
        }
        CharSequence temp = StringUtils2.normalize(getModel().getContent().toString());
        if(StringUtils2.isBlank(temp)){
            ToastHelper.show("评论至少输入1个字哦~");
            return;
        }
        // This tag must match the one that PublishCallback dismisses, or the progress dialog stays
        // on screen.
        getRouter().showDoingDialog("fragment_comment_post");
        new ImagePicker(getModel().getImages(), keys -> {
            AppServices.getGameService().postComment(getModel().getGameId(), getModel().getContent().toString(), getModel().getPage(), keys)
                    .subscribe(new CommentPostCallback(this));
        }).upload();
    }

    /**
     * Loads stored preferences into the model after the base render step.
     */
    @Override
    protected void onRender() {
        super.onRender();
        getModel().loadPreferences();
    }

    /**
     * Passes the name parameter, registered by the activity under GAME_NAME_EXTRA, and the model's
     * anonymous flag to showTitle. In anonymous mode showTitle also replaces the input hint.
     */
    @Override
    protected void onViewBound(boolean viewCreated, boolean dataBound, boolean preloadData) {
        super.onViewBound(viewCreated, dataBound, preloadData);
        String name = getParameters().getString(GameConstants.GAME_NAME_EXTRA);
        getView().showTitle(name, getModel().isAnonymous());
    }
}
