/*
 * Binds a SelectedAbleItem to its row, drawing its text and check mark, and on click selects the
 * row and reports it to a coupon selector host.
 */
package com.belvivia.shanyi.feature.app.item.selecte;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.feature.pay.selector.coupon.SelectorCouponPresenter;
import com.belvivia.shanyi.route.PageView;

public class SelectedAbleItemPresenter
        extends ItemPresenter<SelectedAbleItemContract.View2, SelectedAbleItem, PageView>
        implements SelectedAbleItemContract.Presenter {


    @Override
    protected void onNormalState() {
        super.onNormalState();
        getView().setTitle(getModel().getText());
        getView().setSelected(getModel().isSelected());
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        // An already selected row ignores clicks, so this presenter never unchecks a row.
        if (getModel().isSelected()) {
            return;
        }
        getModel().setChecked(true);
        getView().setSelected(true);

        // Only a SelectorCouponPresenter host receives the item and its position.
        if (getHost() instanceof SelectorCouponPresenter) {
            ((SelectorCouponPresenter) getHost())
                    .selectCoupon(getModel(), position);
        }

    }
}
