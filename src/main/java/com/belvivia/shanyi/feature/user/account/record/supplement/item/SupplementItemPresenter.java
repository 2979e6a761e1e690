/*
 * Fills a supplement row from its model whenever the item reaches its normal state, turning the
 * zero-based position into a one-based number and passing the record's time and cost to the view.
 */
package com.belvivia.shanyi.feature.user.account.record.supplement.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.route.PageView;

public class SupplementItemPresenter extends ItemPresenter<SupplementItemContract.SupplementItemView, SupplementItemModel, PageView>
        implements SupplementItemContract.Presenter {

    @Override
    protected void onNormalState() {
        getView().setNum(getModel().getPosition() + 1);
        getView().setTime(getModel().getRecord().getTime());
        getView().setCount(getModel().getRecord().getCost());
    }

}
