/*
 * Contract for the collection screen's tab container. Its view toggles edit mode, select-all, the
 * delete button and the empty view, and its presenter drives the edit, select-all and add actions.
 */
package com.belvivia.shanyi.feature.game.collecting.my;

import com.belvivia.arch.app.group.GroupContract;

/**
 * Desc:我的收藏Contract
 */
public interface MyCollectionContract {

    interface View2 extends GroupContract.GroupView {


        void showEditMode(boolean b);


        void showSelectAll(boolean b);


        void showDeleteButton(boolean show);


        void showEmptyView(boolean show);
    }

    interface Presenter extends GroupContract.Presenter {

        void toggleEdit();


        void setEditable(boolean b);


        void toggleSelectAll();

        void onAddClick();
    }
}
