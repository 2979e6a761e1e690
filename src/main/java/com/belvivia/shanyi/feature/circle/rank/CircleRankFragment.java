/*
 * Shows the ranking as a collection list of CircleRankItemType rows, with a fixed message for the
 * empty state, and passes rule requests on to its presenter.
 */
package com.belvivia.shanyi.feature.circle.rank;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.feature.circle.rank.item.CircleRankItemType;

public class CircleRankFragment extends CollectionDialogFragment<CircleRankContract.Presenter> implements CircleRankContract.View2 {

    public CircleRankFragment() {
        addCollectionType(CircleRankItemType.class);
        getDefaultState().setMessage("暂无榜单");
    }

    public void showRules() {
        getPresenter().openRules();
    }

}
