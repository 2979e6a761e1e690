/*
 * Pushes the item's exchanged-star count to the view when the row enters its normal state. No
 * other state is handled here.
 */
package com.belvivia.shanyi.feature.user.exchange.result.star;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.route.PageView;

public class ExchangeStarItemPresenter extends
        ItemPresenter<ExchangeStarItemContract.ExchangeStarItemView, ExchangeStarItem, PageView> implements
        ExchangeStarItemContract.Presenter {

    @Override
    protected void onNormalState() {
        getView().showStarCount(getModel().getExchangedCount());
    }
}
