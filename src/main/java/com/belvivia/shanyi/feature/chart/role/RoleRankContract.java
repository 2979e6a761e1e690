/*
 * Pairs the role-rank chart's view and presenter with the shared collection contracts without
 * adding members.
 */
package com.belvivia.shanyi.feature.chart.role;

import com.belvivia.arch.app.collection.CollectionContract;

public interface RoleRankContract {

    interface RoleRankView extends CollectionContract.View2 {

    }

    interface Presenter extends CollectionContract.Presenter {

    }
}
