/*
 * Declares empty view and presenter contracts for the history row, adding nothing beyond the base
 * item contract.
 */
package com.belvivia.shanyi.feature.app.item.history;

import com.belvivia.arch.app.collection.ItemContract;

public interface MessageHistoryItemContract {

    interface MessageHistoryItemView extends ItemContract.ItemView {

    }

    interface Presenter extends ItemContract.Presenter {

    }
}
