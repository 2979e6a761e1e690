/*
 * Marker contract that ties the activity-tag presenter and view to the generic collection
 * contract; neither adds methods.
 */
package com.belvivia.shanyi.feature.game.tag.activity;

import com.belvivia.arch.app.collection.CollectionContract;

public interface ActivityTagContract {
    interface Presenter extends CollectionContract.Presenter {

    }

    interface ActivityTagView extends CollectionContract.View2 {
    }
}
