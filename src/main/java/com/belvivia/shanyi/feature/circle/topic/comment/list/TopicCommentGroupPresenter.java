/*
 * Drives the comment composer: it keeps picked image paths in TopicCommentGroupModel, pushes them
 * back to the view, and posts the comment and its images through the circle service. Picking runs
 * PhotoPicker, then addImages, then ImagePicker, then the model, then showImages; removal runs the
 * model, then showImages. Publishing checks login and length and shows a progress dialog. On
 * success it clears the model and the view and posts a CommentInsertEvent for the topic. A static
 * resultCode lets outside code choose which tab opens the next time rendering completes.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.list;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.ReplyDialogEvent;
import com.belvivia.arch.util.FileUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.feature.circle.topic.comment.CommentInsertEvent;
import com.belvivia.shanyi.feature.circle.topic.comment.reply.edit.EditReplyWithImageModel;
import com.belvivia.shanyi.feature.circle.topic.detail.CommentPostResult;
import com.belvivia.shanyi.feature.photopicker.PhotoPicker;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.GameResourceFiles;
import com.belvivia.shanyi.util.ImagePicker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TopicCommentGroupPresenter extends
        GroupPresenter<TopicCommentGroupContract.View, TopicCommentGroupModel, PageView> implements
        TopicCommentGroupContract.Presenter {

    private static final String PUBLISHING_TAG = "fragment_doing_group_comment_publishing";
    /**
     * -1 means no tab is pending; any other value is consumed and reset by onRenderComplete.
     */
    private static int resultCode = -1;

    private void addImages(List<String> images) {
        // The whole batch is rejected, not trimmed, when it would push the total past the cap.
        // Otherwise ImagePicker processes the paths, and its callback appends the result and
        // redraws.
        if (images.size() + getModel().getImages().size() > EditReplyWithImageModel.MAX_IMAGE_COUNT) {
            ToastHelper.showMessage("图片数量超过上限！");
        } else {
            ImagePicker imagePicker = new ImagePicker(images, images1 -> {
                getModel().addImages(images1);
                refreshImages();
            });
            imagePicker.execute();
        }
    }

    private void onPublishSuccess() {
        getRouter().dismissFragment(PUBLISHING_TAG);
        // Model images are cleared before showImages so the view rebuilds an empty panel.
        getModel().clearImages();
        getView().clearInput();
        getView().showImages(getModel().getImages());
        ToastHelper.showMessage("发布评论成功！");
        CommentInsertEvent.postTopic(this, new Topic(String.valueOf(getModel().getTopicId())));
        getView().selectPage(1);
    }

    public static void setResultCode(int resultCode) {
        TopicCommentGroupPresenter.resultCode = resultCode;
    }

    private void refreshImages() {
        getView().showImages(getModel().getImages());
    }

    @Override
    public void removeImage(int position) {
        getModel().removeImage(position);
        refreshImages();
    }

    @Override
    protected void onRender() {
        super.onRender();
        getModel().initTopicId();
    }

    @Override
    public void pickImages(Fragment source) {
        // Stops before opening the picker once the cap is reached; otherwise the picker is limited
        // to the model's remaining slots.
        if (getModel().getImages().size() >= EditReplyWithImageModel.MAX_IMAGE_COUNT) {
            ToastHelper.showMessage("最多只能发布3张图片！");
            return;
        }
        PhotoPicker.builder()
                .setPhotoCount(getModel().getRemainingCount())
                .setShowCamera(true)
                .setShowGif(false)
                .setPreviewEnabled(true)
                .start(source)
                .subscribe(TopicCommentGroupPresenter.this::addImages);
    }

    @Override
    protected void onViewReleased() {
        super.onViewReleased();
        // Everything under FileUtils.getRichTextDir() is deleted when the view is released.
        GameResourceFiles.deleteRecursively(new File(FileUtils.getRichTextDir()));
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        // resultCode is static, so a value set before this screen renders selects that page once.
        // It is then reset to -1, so later renders keep the default page.
        if (resultCode != -1) {
            getView().selectPage(resultCode);
        }
        resultCode = -1;
    }

    public void onEvent(ReplyDialogEvent event) {
        if (event.isClosed()) {
            // Waits 200 ms after a reply dialog closes, then hides the keyboard on the main
            // thread; the null check covers a view released during the wait.
            Observable.timer(200L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            if (getView() != null) {
                                getView().hideKeyboardIfShown();
                            }
                        }
                    });
        }
    }

    @Override
    public void onContentChanged(String text) {
        text = StringUtils2.trimText(text);
        // Passes whether the trimmed text is non-empty to setPublishEnabled.
        getView().setPublishEnabled(StringUtils2.textLength(text) > 0);
    }

    @Override
    public void publish(String content) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().requireLogin();
            return;
        }
        // Text shorter than 2 characters is rejected only when no image is attached: "a" alone
        // fails, while "a" with one image passes. The 1000-character limit below applies either
        // way.
        if ((StringUtils2.isEmptyText(content) || content.length() < 2)
                && getModel().getImages().size() <= 0) {
            ToastHelper.showMessage("内容不能少于2个字哦~");
            return;
        }

        if (content.length() > 1000) {
            ToastHelper.showMessage("评论字数不能超过1000哦~");
            return;
        }

        getRouter().showDoingDialog(PUBLISHING_TAG);
        // Each image becomes a placeholder tag holding its index, appended after the text. With
        // two images the body ends with placeholders for 0 and 1, matching the order of the image
        // list sent with it.
        StringBuilder str = new StringBuilder(content);
        if (!StringUtils2.isEmptyList(getModel().getImages())) {
            for (int i = 0; i < getModel().getImages().size(); i++) {
                str.append("<br /><img src=\"<{").append(i).append("}>\" bigtag=\"bigTag\"/><br />");
            }
        }

        AppServices.getCircleService().addTopicComment(getModel().getTopicId(), str.toString(), getModel().getImages()).subscribe(new ErrorHandlingObserver<CommentPostResult>() {
            @Override
            protected void onApiError(CodedException t) {
                super.onApiError(t);
                ToastHelper.showMessage(t.getMessage());
				getRouter().dismissFragment(PUBLISHING_TAG);
            }

            @Override
            public void onNext(CommentPostResult trendsResultContent) {
                onPublishSuccess();
                // A non-null experience promotion in the result opens the level-up dialog after
                // the success handling.
                if (trendsResultContent.getExpPromote() != null) {
                    LevelUpDialog.getInstance().show(trendsResultContent.getExpPromote(), 0);
                }
            }
        });
    }
}
