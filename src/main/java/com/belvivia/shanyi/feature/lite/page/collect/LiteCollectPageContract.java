/*
 * Declares the calls between the lite-game collection page and its presenter: the presenter adds
 * deleting, leaving edit mode and replaying the edit bar, and the view adds hooks for the edit
 * bar, the confirm dialog, visibility, select-all and the delete button.
 */
package com.belvivia.shanyi.feature.lite.page.collect;

import com.belvivia.arch.app.collection.CollectionContract;

/**
 * 轻游戏收藏页面契约
 */
public interface LiteCollectPageContract {

    interface Presenter extends CollectionContract.Presenter {

        /**
         * 删除已经被选中的游戏
         */
        public void deleteSelected();

        public void exitEditMode();

        public void refreshEditState();
    }

    interface LiteCollectPageView extends CollectionContract.View2 {

        void updateEditBar(boolean flag, boolean isEditing);

        void showDeleteConfirm();

        boolean isPageVisible();

        void setAllChecked(boolean checked);

        void setDeleteEnabled(boolean enable);

    }

}
