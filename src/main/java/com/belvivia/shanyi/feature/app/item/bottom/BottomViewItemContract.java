/*
 * View and presenter contracts for the footer item; both only extend the base ItemContract types
 * and add no methods.
 */
package com.belvivia.shanyi.feature.app.item.bottom;

public interface BottomViewItemContract {

    interface ItemView extends com.belvivia.arch.app.collection.ItemContract.ItemView {

    }

    interface Presenter extends com.belvivia.arch.app.collection.ItemContract.Presenter {

    }

}
