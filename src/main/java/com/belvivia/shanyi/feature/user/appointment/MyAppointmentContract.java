package com.belvivia.shanyi.feature.user.appointment;

import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.arch.app.collection.CollectionItem;

/**
 * Contract for the appointment list with an edit mode, a check-all toggle and batch delete of
 * checked rows.
 */
public interface MyAppointmentContract {

    /**
     * Extends the collection presenter, so paging and list loading come from CollectionContract.
     */
    interface Presenter extends CollectionContract.Presenter {

        /**
         * 点击单项
         */
        void onItemChecked(CollectionItem item, boolean isChecked);

        /**
         * 切换编辑状态
         */
        void toggleEditMode();

        /**
         * 全选/取消全选
         */
        void toggleAllChecked();

        /**
         * 设置全选状态
         */
        void setAllChecked(boolean allChecked);

        /**
         * 删除选中的预约内容
         */
        void deleteSelected();

        /**
         * 点击删除
         */
        void requestDelete();
    }

    /**
     * The presenter calls these methods. The fragment's setCheckAllState also writes the
     * allChecked flag back through the presenter.
     */
    interface View2 extends CollectionContract.View2 {

        /**
         * 设置删除按钮状态
         */
        void setDeleteState(boolean anyChecked);

        /**
         * 是否处于编辑状态
         */
        void setEditMode(boolean isEditing);

        /**
         * 设置全选状态
         */
        void setCheckAllState(boolean allChecked);

        /**
         * 显示/隐藏编辑按钮
         */
        void setEditButtonVisible(boolean isVisible);

        /**
         * 显示删除提示
         */
        void showDeleteConfirm();
    }

}
