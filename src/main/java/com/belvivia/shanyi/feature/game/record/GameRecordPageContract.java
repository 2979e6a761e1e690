package com.belvivia.shanyi.feature.game.record;

import com.belvivia.arch.app.collection.CollectionContract;

/**
 * Contract between the record page presenter and its view. The edit controls live in the host
 * page, not in this list.
 */
public interface GameRecordPageContract {

    /**
     * Selection and edit state are held by GameRecordCollection and driven by ChaseEvent codes.
     */
    interface Presenter extends CollectionContract.Presenter {
        /**
         * 删除所有已经选择的游戏及迷你游戏数据
         */
        void deleteSelected();

        /**
         * 取消编辑状态
         */
        void cancelEdit();

        /**
         * 根据是否有记录及编辑状态，更新编辑视图状态
         */
        void refreshViewState();
    }

    /**
     * The presenter passes (has records, editing) to updateChaseState. The calls that reach the
     * host do nothing unless the page is nested in the expected host chain.
     */
    interface View2 extends CollectionContract.View2 {

        /**
         * 显示删除确认对话框
         */
        void showDeleteDialog();

        /**
         * 通知宿主页面更新编辑状态
         */
        void updateChaseState(boolean visible, boolean editing);

        /**
         * 返回当前页面是否为可见状态
         *
         * @return true if currently visible
         */
        boolean isVisibleToUser();

        /**
         * 设置全选按钮的状态
         *
         * @param allChecked is true if all items are selected
         */
        void setAllChecked(boolean allChecked);

        /**
         * 设置当前是否有可删除的选中项
         *
         * @param deletable is true if delete button enabled
         */
        void setDeletable(boolean deletable);
    }


}
