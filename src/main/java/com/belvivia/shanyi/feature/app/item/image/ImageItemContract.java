/*
 * Declares the image item's presenter/view contract. The presenter adds nothing to the generic
 * item presenter. The view interfaces stack in three levels: title and error image, then corner
 * badge plus the generic item view, then image, background, alignment and description.
 * ImageViewHolder implements all of them.
 */
package com.belvivia.shanyi.feature.app.item.image;

import com.belvivia.arch.app.collection.ItemContract;

public interface ImageItemContract {

    interface Presenter extends ItemContract.Presenter {

    }

    interface ImageItemBaseView {

        void showTitle(boolean show, String name);

        void showErrorImage(String imageUrl);

    }

    interface ImageItemCornerView extends ImageItemBaseView, ItemContract.ItemView {

        void setCornerVisible(boolean visible);

        void setCorner(String name, String color);
    }

    interface ImageItemView extends ImageItemCornerView {

        /**
         * layout is the model's layout id, which the holder compares against layout resources to
         * choose a placeholder.
         */
        void loadImage(String imageUrl, int layout);

        void setBackgroundColor(int color);

        void setAlignment(boolean left);

        void setDesc(String desc);

    }
}
