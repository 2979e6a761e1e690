/*
 * Presenter for the reply editor. Images come from PhotoPicker, limited to the slots still free,
 * and go into the model, and each change pushes the full path list to the view through showImages.
 * Typing enables publishing once the trimmed text is non-empty. PublishCallback renders a finished
 * publish: it closes the progress dialog, then on success shows a toast, posts the saved reply on
 * EventBus2 and exits, and on failure shows the error message.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.reply.edit;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.arch.core.Renderer;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.photopicker.PhotoPicker;
import com.belvivia.shanyi.route.PageView;

import java.util.List;

public class EditReplyWithImagePresenter extends
        AbstractPresenter<EditReplyWithImageContract.View2, EditReplyWithImageModel, PageView>
        implements EditReplyWithImageContract.Presenter {

    /**
     * 发布回复时显示的 Dialog tag
     */
    private static final String PUBLISHING_FRAGMENT_TAG = "fragment_doing_circle_reply_publishing";

    private void addImages(List<String> images) {
        // A picker result is dropped with a toast only when the list is already over the limit.
        if (getModel().getImagePaths().size() > EditReplyWithImageModel.MAX_IMAGE_COUNT) {
            ToastHelper.showMessage("图片数量超过上限！");
            return;
        }
        getModel().addImages(images);
        refreshImages();
    }

    private void refreshImages() {
        getView().showImages(getModel().getImagePaths());
    }

    @Override
    public void removeImage(int index) {
        getModel().removeImage(index);
        refreshImages();
    }


    @Override
    public void pickImages(Fragment fragment) {
        // No picker opens once three images are chosen.
        if (getModel().getImagePaths().size() >= EditReplyWithImageModel.MAX_IMAGE_COUNT) {
            ToastHelper.showMessage("最多只能发布3张图片！");
            return;
        }
        // The picker is asked only for the free slots, for example 2 when one image is already
        // chosen, and its result goes to addImages.
        PhotoPicker.builder()
                .setPhotoCount(getModel().getRemainingCount())
                .setShowCamera(true)
                .setShowGif(false)
                .setPreviewEnabled(true)
                .start(fragment)
                .subscribe(this::addImages);
    }

    @Override
    protected void onViewBound(boolean isFromRestore, boolean isFromOrientation, boolean isFromVisibility) {
        super.onViewBound(isFromRestore, isFromOrientation, isFromVisibility);
    }

    @Override
    public void onContentChanged(String content) {

        String newContent = StringUtils2.trim(content);
        int contentLength = StringUtils2.getLength(newContent);
        // Whitespace-only text such as "  " trims to length 0 and keeps publish disabled.
        getView().setPublishEnabled(contentLength > 0);
    }

    @Override
    public void publish(String content) {

    }

    private class PublishCallback
            implements Renderer<EditReplyWithImageContract.View2, EditReplyWithImageModel> {

        @Override
        public void render(EditReplyWithImageContract.View2 view, EditReplyWithImageModel model) {
            // The progress dialog is dismissed before either outcome is reported.
            getRouter().dismissFragment(PUBLISHING_FRAGMENT_TAG);
            if (model.getPublishState().isSuccess()) {
                ToastHelper.showStringRes(R.string.publish_success);
                EventBus2.post(model.getSavedReply());
                getRouter().exit();
            } else {
                // A failure with code 101 also closes the page, and every failure shows its
                // message.
                if (model.getPublishState().getCode() == 101) {
                    getRouter().exit();
                }
                ToastHelper.showMessage(model.getPublishState().getMessage());
            }
        }
    }
}
