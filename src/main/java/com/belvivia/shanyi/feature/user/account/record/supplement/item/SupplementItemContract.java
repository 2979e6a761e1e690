/*
 * Pairs a supplement row view, which takes a row number, a time text and a count, with a presenter
 * that adds nothing to the base item presenter.
 */
package com.belvivia.shanyi.feature.user.account.record.supplement.item;

import com.belvivia.arch.app.collection.ItemContract;

public interface SupplementItemContract {

    interface SupplementItemView extends ItemContract.ItemView {
        void setNum(int num);

        void setTime(String text);

        void setCount(int count);
    }

    interface Presenter extends ItemContract.Presenter {

	}
}
