/*
 * Declares the presenter and view contracts for the collected-games list: deleting the checked
 * games, leaving edit mode, re-sending edit state, and pushing button states to the hosting
 * screen.
 */
package com.belvivia.shanyi.feature.game.collecting;

import com.belvivia.arch.app.collection.CollectionContract;

public interface GameCollectingContract {

    interface Presenter extends CollectionContract.Presenter {
        /**
         * 删除已经选中的游戏
         */
        void deleteSelected();

        void cancelEdit();

        void refreshEditState();

    }

    interface GameCollectingView extends CollectionContract.View2 {
        /**
         * @param chaseEnable  追游戏确认按钮点亮标记
         * @param chaseDeleter 追游戏删除按钮点亮标记
         */
        void updateChaseState(boolean chaseEnable, boolean chaseDeleter);

        /**
         * 显示删除确认框
         */
        void showDeleteConfirm();

        /**
         * The presenter checks this before touching host buttons, so only the visible list updates
         * them.
         */
        boolean isUserVisible();

        void setChaseAllChecked(boolean allChecked);

        void setChaseDeletable(boolean chaseDeletable);

    }
}
