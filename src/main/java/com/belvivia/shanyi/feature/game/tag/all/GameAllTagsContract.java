/*
 * Marker contract for the all-tags presenter and view; both only extend the collection contract.
 */
package com.belvivia.shanyi.feature.game.tag.all;

import com.belvivia.arch.app.collection.CollectionContract;

public interface GameAllTagsContract {
    interface Presenter extends CollectionContract.Presenter {

    }

    interface GameAllTagsView extends CollectionContract.View2 {
    }
}
