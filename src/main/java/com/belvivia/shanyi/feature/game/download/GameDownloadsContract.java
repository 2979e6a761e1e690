/*
 * Declares the downloaded-games list. The view adds an edit menu, delete progress and error
 * states, an empty state, footer updates and an isEditable query. The presenter deletes or cancels
 * the selection and updates the select state.
 */
package com.belvivia.shanyi.feature.game.download;

import com.belvivia.arch.app.collection.CollectionContract;

public interface GameDownloadsContract {


    interface View2 extends CollectionContract.View2 {

        void setEditVisible(boolean visible);

        void showDeleteProgress();

        void showEmptyState();

        void showDeleteError();

        void showEditMenu();

        void setDeleteEnabled(boolean enable);

        void updateFooter();

        boolean isEditable();

    }

    interface Presenter extends CollectionContract.Presenter {

        void deleteSelected();

        void cancelSelection();

        void updateSelectState();

    }

}
