/*
 * Declares the presenter actions and view callbacks of the download manager screen, both extending
 * the group page contracts. DownloadManagerPresenter drives edit mode, selection, deletion and the
 * player banner through DownloadManagerView, which DownloadManagerFragment implements.
 */
package com.belvivia.shanyi.feature.download.manager;

import com.belvivia.arch.app.group.GroupContract;

public interface DownloadManagerContract {

    interface Presenter extends GroupContract.Presenter {

        void toggleEditMode();

        void selectAll();

        void deleteSelected();

        void openPlayerMessage();

        void updatePlayer();

    }

    interface DownloadManagerView extends GroupContract.GroupView {

        void showEditMode(boolean showing);

        void setDeleteEnabled(boolean enabled);

        void setSelectAll(boolean checked);

        void showBadge(int count);

        void setPlayerMessageVisible(boolean showing);

        void setEditIconVisible(boolean show);

        /**
         * Changes visibility only. setEditIconVisible also hides the confirm label and sets the
         * icon's enabled state.
         */
        void setEditIconShown(boolean shown);

        void setUpdateTipVisible(boolean show);

        void showEmptyTab();

        void setUpdateVisible(boolean updateVisible);

        void setMessage(String message);

        void setUpdateButtonDownloading(boolean updating);
    }
}
