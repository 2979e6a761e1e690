/*
 * Checks the typed coin amount, echoes it to the view as both price and star count, and stores it
 * in the model that pay later reads from.
 */
package com.belvivia.shanyi.feature.user.recharge.diycoin;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.arch.util.JsonUtils;
import com.belvivia.arch.util.StringUtils2;

public class DiyCoinPresenter extends PassivePresenter<DiyCoinContract.DiyCoinView,
        DiyCoinModel, PageView> implements DiyCoinContract.Presenter {


    @Override
    public void pay() {
        // Only a positive stored count reaches the router with the model's payment. Otherwise the
        // view shows the count error.
        if (getModel().getCoinCount() > 0){
            getRouter().pay(getModel().getPayment());
        }else {
            getView().showCoinCountError();
        }
    }

    @Override
    public void onCoinCountChanged(String coinCount) {
        // Input longer than 11 characters is rejected before parsing, which also keeps any parsed
        // number far inside the long range.
        if (coinCount.length() > 11){
            getView().showCoinCountError();
        }else {
            if (!StringUtils2.isEmpty(coinCount)) {
                if (Long.parseLong(coinCount) != 0) {
                    if (Long.parseLong(coinCount) > 0) {
                        getView().showPayPrice(Long.parseLong(coinCount));
                        getView().showStarCount(Long.parseLong(coinCount));
                    }
                    // Any nonzero value is stored here. Empty or zero input only resets the view
                    // to 0 and leaves the model's previous count as it was.
                    getModel().setCoinCount(Long.parseLong(coinCount));
                } else {
                    getView().showPayPrice(0);
                    getView().showStarCount(0);
                }
            } else {
                getView().showPayPrice(0);
                getView().showStarCount(0);
            }
        }
    }


}
