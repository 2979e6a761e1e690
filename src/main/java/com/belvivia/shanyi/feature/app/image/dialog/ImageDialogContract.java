/*
 * Declares the view actions of the image popup, which show an image and close it, and the
 * presenter action that opens the popup's target.
 */
package com.belvivia.shanyi.feature.app.image.dialog;

import com.belvivia.arch.core.Contracts;

/**
 * 图片对话框。
 *
 */

public interface ImageDialogContract {
    interface View2 extends Contracts.View {

        void showImage(String imageUrl);

        void close2();

    }
    interface Presenter extends Contracts.Presenter {

        void openTarget();
    }
}
