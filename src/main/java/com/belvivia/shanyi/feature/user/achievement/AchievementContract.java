/*
 * Marker contracts that tie the achievement list's presenter and view to the generic collection
 * contracts without adding methods.
 */
package com.belvivia.shanyi.feature.user.achievement;

import com.belvivia.arch.app.collection.CollectionContract;

public interface AchievementContract {

    interface Presenter extends CollectionContract.Presenter {
    }

    interface AchievementView extends CollectionContract.View2 {
    }
}
