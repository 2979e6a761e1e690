/*
 * Declares the barrage item's view, which can clear its entries and show one gift record, and an
 * empty presenter contract built on ItemContract.
 */
package com.belvivia.shanyi.feature.game.detail.contribution.barrage;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.game.detail.contribution.ContributionModel;

public interface BarrageContract {

    interface BarrageView extends ItemContract.ItemView {

        void clear();

        void showGift(ContributionModel.GiftRecord gift);

    }

    interface Presenter extends ItemContract.Presenter {

    }

}
