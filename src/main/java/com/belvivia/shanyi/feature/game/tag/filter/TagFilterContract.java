/*
 * Contract for the tag-filter screen: a collection presenter that adds submit(), and a collection
 * view that receives the chosen tag, category, area list and features tag through showFilters.
 */
package com.belvivia.shanyi.feature.game.tag.filter;

import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.arch.widget.FilterTag;

import java.util.ArrayList;

public interface TagFilterContract {


    interface Presenter extends CollectionContract.Presenter {

        void submit();

    }

    interface TagFilterView extends CollectionContract.View2 {


        void showFilters(FilterTag tag, FilterTag category, ArrayList<FilterTag> areas, FilterTag features);

    }
}
