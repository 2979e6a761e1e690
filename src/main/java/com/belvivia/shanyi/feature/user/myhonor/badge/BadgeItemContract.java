/*
 * Contract between the badge row presenter and its view holder: the presenter pushes image, name,
 * status and visibility flags through BadgeItemView, while Presenter adds nothing to the base item
 * presenter.
 */
package com.belvivia.shanyi.feature.user.myhonor.badge;

import com.belvivia.arch.app.collection.ItemContract;

public interface BadgeItemContract {

    interface BadgeItemView extends ItemContract.ItemView {

        void setImage(String image);

        void setName(String name);

        void setStatus(boolean adorned, boolean end);

        void setUpdateVisible(boolean visible, boolean clickable);

        void setReceiveTipVisible(boolean receiveTipVisible);

        void setFrameVisible(boolean frameVisible);

    }

    interface Presenter extends ItemContract.Presenter {

    }

}
