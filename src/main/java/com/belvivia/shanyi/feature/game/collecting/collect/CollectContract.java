/*
 * Pairs the collection screen's view and presenter: the presenter takes edit, select-all and
 * delete clicks and answers through the view's setters for edit mode, the select-all checkbox, the
 * delete button and the edit button's visibility.
 */
package com.belvivia.shanyi.feature.game.collecting.collect;

import com.belvivia.arch.app.group.GroupContract;

public interface CollectContract {
    interface View2 extends GroupContract.GroupView {

        void setSelectAllChecked(boolean checked);

        void setEditing(boolean editing);

        void setDeleteEnabled(boolean enabled);

        void setEditVisible(boolean canEdit);
    }

    interface Presenter extends GroupContract.Presenter {
        void onEditClick();

        void onSelectAllChanged(boolean checked);

        void onSelectAllClick();

        void onDeleteClick();
    }
}
