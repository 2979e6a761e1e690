/*
 * Declares what the recharge presenter adds to a collection presenter: selecting an item, starting
 * a payment and setting a custom amount. The view adds nothing to its base.
 */
package com.belvivia.shanyi.feature.user.recharge;

import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.shanyi.feature.user.recharge.item.CardItem;

public interface RechargeContract {
    interface Presenter extends CollectionContract.Presenter {

        void onItemSelected(CardItem item, int position);

        void recharge();

        void updateCustomAmount(int amount);
    }

    interface RechargeView extends CollectionContract.View2 {

    }
}
