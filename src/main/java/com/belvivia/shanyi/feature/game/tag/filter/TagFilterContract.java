package com.belvivia.shanyi.feature.game.tag.filter;

import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.arch.widget.LightTag;

import java.util.ArrayList;

public interface TagFilterContract {


    interface Presenter extends CollectionContract.Presenter {

        void submit();

    }

    interface TagFilterView extends CollectionContract.CollectionView {


        /**
         * areas carries every selection of the multi-select group; the presenter never passes null
         * for features.
         */
        void showFilters(LightTag tag, LightTag category, ArrayList<LightTag> areas, LightTag features);

    }
}
