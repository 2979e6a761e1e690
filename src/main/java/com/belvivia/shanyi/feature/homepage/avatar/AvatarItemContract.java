/*
 * Declares the view and presenter contracts for an avatar list item, built on the generic item
 * contracts.
 */
package com.belvivia.shanyi.feature.homepage.avatar;

import com.belvivia.arch.app.collection.ItemContract;

public interface AvatarItemContract {

    interface AvatarItemView extends ItemContract.ItemView {
        void setAvatarUrl(String url);

        void setAvatarState(boolean state, String url);
    }

    interface Presenter extends ItemContract.Presenter {
    }
}
