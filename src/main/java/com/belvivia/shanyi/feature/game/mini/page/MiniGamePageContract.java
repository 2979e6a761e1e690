/*
 * Names the view and presenter types for the mini-game list; each adds nothing to the collection
 * contract it extends.
 */
package com.belvivia.shanyi.feature.game.mini.page;

import com.belvivia.arch.app.collection.CollectionContract;

public interface MiniGamePageContract {

    interface MiniGamePageView extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

    }
}
