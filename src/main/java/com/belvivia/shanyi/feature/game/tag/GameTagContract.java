/*
 * Declares the tag page's presenter and view roles: the presenter takes filter choices by list
 * index, and the view shows the option names with one index preselected.
 */
package com.belvivia.shanyi.feature.game.tag;

import com.belvivia.arch.app.collection.CollectionContract;

import java.util.List;

public interface GameTagContract {

    interface Presenter extends CollectionContract.Presenter {

        void selectStatus(int index);

        void selectSort(int index);
    }

    interface View2 extends CollectionContract.View2 {

        void showStatusFilter(List<String> names, int index);

        void showSortFilter(List<String> names, int index);
    }

}
