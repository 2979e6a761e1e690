/*
 * Contract for the "see more" row: the view shows a title, and the presenter reacts to a click on
 * it.
 */
package com.belvivia.shanyi.feature.search.more;

import com.belvivia.arch.app.collection.ItemContract;

public interface MoreDetailItemContract {

    interface Presenter extends ItemContract.Presenter {

        void onMoreClick();
    }


    interface View2 extends ItemContract.ItemView {

        void showTitle(String title);
    }


}
