/*
 * View and presenter sides of the rank header: the view marks the selected rank type, and the
 * presenter handles the two rank tabs and the action.
 */
package com.belvivia.shanyi.feature.app.item.chaka.rank.column;

import com.belvivia.arch.app.collection.ItemContract;

public interface RankColumnItemContract {

    interface RankColumnItemView extends ItemContract.ItemView {

        void setSelectedRank(int type);

    }

    interface Presenter extends ItemContract.Presenter {

        void onPopularClick();

        void onContributionClick();

        void onActionClick();
    }

}
