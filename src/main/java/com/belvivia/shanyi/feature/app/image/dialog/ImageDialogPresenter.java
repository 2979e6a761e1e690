/*
 * Presents the image popup. onRender loads the URLs from the arguments into the model, onViewBound
 * shows the image, and openTarget closes the dialog before routing to the target URL.
 */
package com.belvivia.shanyi.feature.app.image.dialog;

import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.shanyi.route.PageView;

/**
 * {@link ImageDialogFragment} 的主持类。
 *
 */

public class ImageDialogPresenter extends AbstractPresenter<ImageDialogContract.View2, ImageDialogModel, PageView>
        implements ImageDialogContract.Presenter {


    @Override
    public void openTarget() {
        getView().close2();
        getRouter().openUrl(getModel().getTargetUrl());
    }

    @Override
    protected void onRender() {
        super.onRender();
        getModel().loadFromArguments();
    }

    @Override
    protected void onViewBound(boolean isFirstBound, boolean changed, boolean hasState) {
        super.onViewBound(isFirstBound, changed, hasState);
        // Shows null if the model has not loaded its arguments yet.
        getView().showImage(getModel().getImageUrl());
    }
}
