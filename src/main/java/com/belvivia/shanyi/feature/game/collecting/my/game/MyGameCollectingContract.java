/*
 * Contract for the game collection list. Beyond the base collection view it exposes edit mode,
 * selection control and hints, and its presenter deletes, selects all and refreshes the selection
 * count.
 */
package com.belvivia.shanyi.feature.game.collecting.my.game;

import com.belvivia.arch.app.collection.CollectionContract;

/**
 * Desc:我的收藏Contract
 */
public interface MyGameCollectingContract {

    interface View2 extends CollectionContract.View2 {


        void showEmptyView(boolean b);

        boolean isEditMode();

        void clearSelection();

        void setSelectAll(boolean b);

        void showHint(boolean isShow);
    }

    interface Presenter extends CollectionContract.Presenter {


        void deleteSelected();


        void selectAll();


        void refreshCount();

    }
}
