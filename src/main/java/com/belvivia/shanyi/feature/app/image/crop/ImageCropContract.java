/*
 * Defines the two sides of the crop screen. The view loads the image, toggles the confirm button,
 * crops to a file asynchronously and finishes with the path. The presenter starts the crop and
 * learns when the image is ready.
 */
package com.belvivia.shanyi.feature.app.image.crop;

import com.belvivia.arch.core.Contracts;

import io.reactivex.Observable;

/**
 * 图片裁剪
 */

public interface ImageCropContract {
    interface View2 extends Contracts.View {
        void setCropEnabled(boolean enabled);

        void loadImage(String url);

        void finishWithResult(String path);

        Observable<String> cropToFile();

    }

    interface Presenter extends Contracts.Presenter {
        void cropImage();

        void onImageReady();

    }
}
