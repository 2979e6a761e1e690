/*
 * Drives the crop screen. When the view is bound with changed state, it disables the confirm
 * button and loads the image URL from the parameters, and onImageReady re-enables the button.
 * cropImage shows a loading dialog, subscribes to the view's cropToFile, stores the outcome in the
 * model and binds CropResultHandler. The handler dismisses the dialog and either finishes with the
 * path or shows a failure toast.
 */
package com.belvivia.shanyi.feature.app.image.crop;

import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.arch.core.Renderer;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.route.PageView;

/**
 * 图片剪切Presenter
 */

public class ImageCropPresenter extends AbstractPresenter<ImageCropContract.View2, ImageCropModel, PageView>
        implements ImageCropContract.Presenter {
    /**
     * The same tag opens the loading dialog in cropImage and dismisses it in CropResultHandler, so
     * the two uses must stay equal.
     */
    private static final String cropTaskTag = "fragment_doing_crop_image";

    public ImageCropPresenter() {
        setRenderer(new CropResultHandler());
    }

    @Override
    public void cropImage() {
        //显示loading
        getRouter().showDoingDialog(cropTaskTag);

        getView().cropToFile().subscribe(new ErrorHandlingObserver<String>() {
            @Override
            protected void onApiError(CodedException e) {
                getModel().getErrorInfo().setFromError(e);
                bindRenderer(CropResultHandler.class);
            }

            @Override
            public void onNext(String path) {

                getModel().getErrorInfo().setSuccess(true);
                getModel().setCroppedPath(path);
                bindRenderer(CropResultHandler.class);
            }
        });
    }

    @Override
    protected void onViewBound(boolean isFirstBound, boolean changed, boolean hasState) {
        super.onViewBound(isFirstBound, changed, hasState);
        // Only a changed binding resets the button and reloads the image; other bindings leave
        // both untouched.
        if (changed) {
            getView().setCropEnabled(false);
            getView().loadImage(getParameters().getString("com.belvivia.arch.extra.WEB_URL"));
        }
    }

    @Override
    public void onImageReady() {
        getView().setCropEnabled(true);
    }

    private class CropResultHandler implements Renderer<ImageCropContract.View2, ImageCropModel> {
        @Override
        public void render(ImageCropContract.View2 view, ImageCropModel model) {
            getRouter().dismissFragment(cropTaskTag);
            if (model.getErrorInfo().isSuccess()) {
                getView().finishWithResult(model.getCroppedPath());
            } else {
                ToastHelper.showStringRes(R.string.crop_image_failure);
            }
        }
    }

}
