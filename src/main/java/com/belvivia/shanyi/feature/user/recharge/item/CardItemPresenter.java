/*
 * Binds a CardItem to its card view and reports user actions to the hosting RechargePresenter.
 * onNormalState shows the custom-amount card, a package parsed from its name, or a plain card with
 * its corner label. Typing rewrites the custom card's amounts and sends nonzero amounts to the
 * host, and a click selects the item and reports it with its position.
 */
package com.belvivia.shanyi.feature.user.recharge.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.recharge.RechargeCard;
import com.belvivia.shanyi.feature.user.recharge.RechargePackage;
import com.belvivia.shanyi.feature.user.recharge.RechargePresenter;
import com.belvivia.shanyi.route.PageView;

public class CardItemPresenter extends ItemPresenter<CardItemContract.View, CardItem, PageView> implements
        CardItemContract.Presenter {

    @Override
    protected void onNormalState() {
        getView().setItemPadding(getModel().getGroupPosition());
        getView().setSelected(getModel().isSelected());
        if (getModel().getLayoutId() == R.layout.app_item_recharge_crad_edittext) {
            // An unselected custom card is reset to zero so a rebound input card keeps no amount
            // from earlier typing; this layout returns early, so its text setters are never
            // called.
            if (!getModel().isSelected()) {
                getModel().getCard().setAmount(0L);
                getModel().getCard().setPayAmount(0.0F);
                getModel().getCard().setDailyGiveStars(0);
            }
            return;
        } else {
            RechargePackage rechargePackage = getModel().getPackage();
            if (rechargePackage != null) {
                String name = rechargePackage.getName();
                if (name != null && name.length() > 1) {
                    // Leading digits of the name are the amount, the rest is the unit
                    String amount = "";
                    for (int i = 0; i < name.length(); i++) {
                        String s = name.substring(i, i + 1);
                        if (NumberUtils.isNumber(s)) {
                            amount = StringUtils2.isEmpty(amount) ? s : amount + s;
                        } else {
                            break;
                        }
                    }
                    // Example: the name "60 coins" gives amount "60" and unit " coins"; a name
                    // with no leading digits gives an empty amount and the whole name as the unit.
                    String unit = name.substring(amount.length());
                    getView().setCoins(amount, unit);
                }
                getView().setPrice("\uffe5" + NumberUtils.format(rechargePackage.getValue()));
                getView().setDescription(rechargePackage.getDescription());
                getView().setCorner("");
            } else {
                RechargeCard card = getModel().getCard();
                getView().setCoins(card.getAmount() + "", "闪币");
                getView().setPrice("\uffe5" + NumberUtils.format(card.getPayAmount()));
                // A nonzero first-recharge bonus takes precedence over the card's own corner text.
                if (card.getFirstGiveStars() != 0) {
                    getView().setCorner(ResourceHelper.getStringOrEmpty(R.string.first_recharge));
                } else {
                    if (!StringUtils2.isEmpty(card.getCornerText())) {
                        getView().setCorner(card.getCornerText());
                    } else {
                        getView().setCorner("");
                    }
                }
                getView().setDescription("");
            }
        }
    }

    @Override
    public void onPriceInput(String price) {
        // Empty text or more than 8 characters counts as 0, and other non-numeric text makes
        // Integer.parseInt throw. For "250" the card gets amount and pay amount 250 and the host
        // receives 250; for 0 the card is zeroed and the host is not told.
        int pay = Integer.parseInt(StringUtils2.isEmpty(price) || price.length() > 8 ? "0" : price);
        getModel().getCard().setPayAmount(pay);
        getModel().getCard().setAmount(pay);
        if (pay == 0) {
            return;
        }
        if (getModel().getCard() != null) {
            ((RechargePresenter) getHost()).updateCustomAmount(pay);
        }

    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        // The model is marked selected before the view because the view's setSelected focuses the
        // input field, whose focus listener calls back here; this early return then stops a second
        // report to the host.
        if (getModel().isSelected()) {
            return;
        }
        getModel().setSelected(true);
        getView().setSelected(true);
        ((RechargePresenter) getHost()).onItemSelected(getModel(), position);
    }
}
