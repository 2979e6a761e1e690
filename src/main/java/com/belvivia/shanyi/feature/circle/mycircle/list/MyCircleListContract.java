/*
 * Declares the view and presenter roles for the followed-circles list; the presenter adds a
 * leaderboard action.
 */
package com.belvivia.shanyi.feature.circle.mycircle.list;

import com.belvivia.arch.app.collection.CollectionContract;

public interface MyCircleListContract {

    interface View2 extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

        void openLeaderboard();

    }
}
