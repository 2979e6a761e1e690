/*
 * Contract for the lite record screen: the presenter handles deletion, leaving edit mode and
 * re-pushing state, while the view relays check and delete states to its host and confirms
 * deletes.
 */
package com.belvivia.shanyi.feature.lite.page.record;

import com.belvivia.arch.app.collection.CollectionContract;

public interface LiteRecordPageContract {
    interface Presenter extends CollectionContract.Presenter {
        void deleteSelected();

        void exitEditMode();

        void updateState();
    }

    interface View2 extends CollectionContract.View2 {
        void setChaseState(boolean hasContent, boolean editMode);

        void confirmDelete();

        boolean isUserVisible();

        void setChaseAllChecked(boolean allChecked);

        void setChaseDeletable(boolean anyChecked);
    }
}
