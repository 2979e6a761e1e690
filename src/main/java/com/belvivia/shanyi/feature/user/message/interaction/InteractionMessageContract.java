/*
 * Pairs a view contract and a presenter contract for the interaction message list, each extending
 * the collection contracts without adding members.
 */
package com.belvivia.shanyi.feature.user.message.interaction;

import com.belvivia.arch.app.collection.CollectionContract;

public interface InteractionMessageContract {

    interface InteractionMessageView extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

    }
}
