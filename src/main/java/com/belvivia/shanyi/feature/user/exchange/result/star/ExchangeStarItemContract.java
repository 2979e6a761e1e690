/*
 * Declares the star header's view, which only needs showStarCount, and an item presenter that adds
 * no methods.
 */
package com.belvivia.shanyi.feature.user.exchange.result.star;

import com.belvivia.arch.app.collection.ItemContract;

public interface ExchangeStarItemContract {

    interface ExchangeStarItemView extends ItemContract.ItemView {

        void showStarCount(int starCount);
    }

    interface Presenter extends ItemContract.Presenter {

    }
}
