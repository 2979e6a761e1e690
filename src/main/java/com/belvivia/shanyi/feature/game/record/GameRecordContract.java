/*
 * Declares the presenter and view roles of a selectable game-record list that adds an edit mode,
 * multi-select deletion and select-all on top of the shared collection contract.
 */
package com.belvivia.shanyi.feature.game.record;

import com.belvivia.arch.app.collection.CollectionContract;

public interface GameRecordContract {


    interface Presenter extends CollectionContract.Presenter {
        void deleteSelected();

        void exitEditMode();

        void refreshEditState();
    }

    interface View2 extends CollectionContract.View2 {

        void setEditState(boolean show, boolean hasSelect);

        void setDeleteEnabled(boolean enabled);

        void setSelectAllEnabled(boolean enabled);

        void showDeleteConfirm();

        boolean isViewActive();
    }
}
