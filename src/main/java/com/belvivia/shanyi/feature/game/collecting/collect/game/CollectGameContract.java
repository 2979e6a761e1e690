/*
 * Declares the calls between the game-collection view and its presenter for edit mode: confirming
 * deletion, toggling the host's edit, delete and select-all controls, cancelling editing and
 * restoring edit state.
 */
package com.belvivia.shanyi.feature.game.collecting.collect.game;

import com.belvivia.arch.app.collection.CollectionContract;

public interface CollectGameContract {
    interface CollectGameView extends CollectionContract.View2 {
        void showDeleteConfirm();
        boolean isEditable();
        void setDeleteEnabled(boolean enabled);
        void setSelectAllEnabled(boolean enabled);
        void setSelectAllChecked(boolean checked);
    }

    interface Presenter extends CollectionContract.Presenter {
        void deleteCollected();
        void cancelEditing();
        void refreshEditState();
    }
}
