/*
 * Pairs a banner presenter that handles the ad tap with a view that only shows one image.
 */
package com.belvivia.shanyi.feature.user.recharge.ad;

import com.belvivia.arch.app.collection.ItemContract;

public interface RechargeAdContract {

    interface Presenter extends ItemContract.Presenter {

        void onAdClick();
    }

    interface View extends ItemContract.ItemView {

        void setImage(String image);

    }
}
