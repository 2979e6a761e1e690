/*
 * Contract for the topic collection list, with the same shape as the game list. The view handles
 * edit mode, selection and hints, and the presenter handles delete, select-all and count refresh.
 */
package com.belvivia.shanyi.feature.game.collecting.my.topic;

import com.belvivia.arch.app.collection.CollectionContract;

/**
 * Desc:我的收藏Contract
 */
public interface TopicCollectingContract {

    interface View2 extends CollectionContract.View2 {


        void showEmptyView(boolean b);

        boolean isEditMode();

        void clearSelection();

        void setSelectAll(boolean b);

        void showHint(boolean isShow);
    }

    interface Presenter extends CollectionContract.Presenter {


        void deleteSelected();


        void selectAll();


        void refreshCount();

    }
}
