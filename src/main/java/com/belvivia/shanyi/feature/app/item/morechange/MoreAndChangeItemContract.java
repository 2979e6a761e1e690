/*
 * The presenter exposes one handler per button, and the view lets the presenter do only one thing:
 * hide the change button.
 */
package com.belvivia.shanyi.feature.app.item.morechange;

public interface MoreAndChangeItemContract {

    interface ItemView extends com.belvivia.arch.app.collection.ItemContract.ItemView {

        void setChangeHidden(boolean hidden);
    }

    interface Presenter extends com.belvivia.arch.app.collection.ItemContract.Presenter {

        void onMoreClick();

        void onChangeClick();
    }
}
