/*
 * Row contract for the tag filter list: an item presenter with no added methods, and a view that
 * shows one FilterTag and sets its checked state.
 */
package com.belvivia.shanyi.feature.game.tag.filter.item;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.arch.widget.FilterTag;

public interface TagFilterItemContract {


    interface Presenter extends ItemContract.Presenter {

    }

    interface TagFilterItemView extends ItemContract.ItemView {

        void showTag(FilterTag lightTag);

        void setChecked(boolean checked);

    }
}
