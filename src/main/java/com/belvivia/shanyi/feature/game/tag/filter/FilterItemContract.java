/*
 * Contract between FilterItemPresenter and FilterViewHolder: the presenter pushes each chip list
 * and the arrow state to the view and handles the arrow's toggle request.
 */
package com.belvivia.shanyi.feature.game.tag.filter;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.arch.widget.FilterTag;

import java.util.List;

public interface FilterItemContract {

    interface Presenter extends ItemContract.Presenter {

        void togglePanel();
    }

    interface FilterItemView extends ItemContract.ItemView {

        void showSorts(List<FilterTag> sorts);

        void showCategories(List<FilterTag> categories);

        void showStatuses(List<FilterTag> statuses);

        /**
         * The presenter passes the expanded flag here, so true means the row is expanded.
         */
        void updateArrow(boolean trunUp);

        void showTags(List<FilterTag> tags,boolean expanded);
    }
}
