/*
 * Fills a tip card from its item, preferring the RechargeCard and using the RechargePackage only
 * when no card is set; with both null nothing is shown.
 */
package com.belvivia.shanyi.feature.user.recharge.tip;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.shanyi.feature.user.recharge.RechargeCard;
import com.belvivia.shanyi.feature.user.recharge.RechargePackage;
import com.belvivia.shanyi.route.PageView;

public class TipCardItemPresenter extends ItemPresenter<TipCardItemContract.View2, TipCardItem, PageView>
        implements TipCardItemContract.Presenter {

    @Override
    protected void onNormalState() {
        RechargeCard card = getModel().getCard();
        if (card != null) {
            // The first-time star bonus wins unless it is zero. E.g. amount 100, first 0 and daily
            // 5 give "100闪币、5星星"; with both bonuses zero the text is just "100闪币".
            int reward = card.getFirstGiveStars() == 0 ? card.getDailyGiveStars() : card.getFirstGiveStars();
            String getStr = card.getAmount() + "闪币";
            if (reward != 0) {
                getStr += "、" + reward + "星星";
            }
            getView().showPrices(getStr, "", "");
            getView().showPrice(NumberUtils.formatAmount(card.getPayAmount()) + "元");
        } else {
            RechargePackage recharge = getModel().getRecharge();
            if (recharge != null) {
                RechargePackage.PackageDescription description = recharge.getDescParams();
                if (description != null) {
                    // An empty first argument switches the view to the receive and daily rows;
                    // without a description this call is skipped and those rows stay as they were.
                    getView().showPrices("", description.getFirstCoin() + "闪币", description.getDailyCoin() + "闪币");
                }
                getView().showPrice(NumberUtils.formatAmount(recharge.getPrice()) + "元");
            }
        }

    }


}
