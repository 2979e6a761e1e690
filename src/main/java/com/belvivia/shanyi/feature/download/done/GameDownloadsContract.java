/*
 * Declares the contract for the finished-downloads list. The presenter adds deleting, leaving edit
 * mode and clearing selection to a collection presenter. The view adds delete feedback, a
 * visibility check and calls that update the enclosing manager's edit controls.
 */
package com.belvivia.shanyi.feature.download.done;

import com.belvivia.arch.app.collection.CollectionContract;

public interface GameDownloadsContract {

    interface Presenter extends CollectionContract.Presenter {

        /**
         * 删除选中游戏
         */
        void deleteSelected();

        /**
         * 退出编辑状态
         */
        void cancelEdit();

        void clearSelection();
    }

    interface GameDownloadsView extends CollectionContract.View2 {

        void showSelectEmptyTip();

        void dismissLoading();

        void showDeleteProgress();

        void showDeleteFailed();

        void setSelectAllState(boolean isAll);

        void showDeleteConfirm();

        boolean isUserVisible();
        /**
         * 设置全选按钮是否选中
         */
        void setEditAllChecked(boolean value);
        /**
         * 设置是否有选中的游戏
         */
        void setEditMode(boolean value);

        void setEmptyVisible(boolean visible);
    }

}
