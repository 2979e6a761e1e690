/*
 * Declares empty view and presenter interfaces for the blank collection item, adding nothing to
 * the item contracts.
 */
package com.belvivia.arch.app.collection.blank;

import com.belvivia.arch.app.collection.ItemContract;

public interface BlankItemContract {

    /**
     * 空白 UI
     *
     */
    interface BlankItemView extends ItemContract.ItemView {

    }

    interface Presenter extends ItemContract.Presenter {

    }


}
