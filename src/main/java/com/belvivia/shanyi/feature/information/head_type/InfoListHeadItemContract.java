package com.belvivia.shanyi.feature.information.head_type;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.information.list.InformationCategory;

/**
 * Contract for the category filter header: expand or collapse, and category selection.
 */
public interface InfoListHeadItemContract {

    interface Presenter extends ItemContract.Presenter {

        void toggleExpand();

        void selectCategory(int cateId);
    }

    interface View2 extends ItemContract.ItemView {

        void setExpandIcon(boolean isExpanded);

        /**
         * isExpanded lets the view decide whether a category still fits in the folded single row.
         */
        void addCategory(InformationCategory category, boolean isSelected,boolean isExpanded);

        void clearCategories();
    }
}
