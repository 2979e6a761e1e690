/*
 * Declares the follow list's presenter, which adds an action that starts the add-user flow, and a
 * view type that adds nothing.
 */
package com.belvivia.shanyi.feature.user.attention.follow;

import com.belvivia.arch.app.collection.CollectionContract;

public interface FollowContract {

    interface Presenter extends CollectionContract.Presenter {

        void addUser();
    }

    interface FollowView extends CollectionContract.View2 {

    }
}
