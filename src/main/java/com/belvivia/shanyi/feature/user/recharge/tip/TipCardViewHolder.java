/*
 * Tip card row view that binds seven TextViews once in onCreateView. It then switches between a
 * single reward row and a pair of receive and daily rows, depending on whether a reward text is
 * given, and shows the pay price.
 */
package com.belvivia.shanyi.feature.user.recharge.tip;

import android.view.View;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

public class TipCardViewHolder extends AbstractViewHolder<TipCardItemContract.Presenter>
        implements TipCardItemContract.View2 {

    private TextView pricePay;
    private TextView rechargeGet;
    private TextView rechargeGetValue;
    private TextView optionReceive;
    private TextView optionReceiveValue;
    private TextView optionDaily;
    private TextView optionDailyValue;

    public TipCardViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        pricePay = findView(R.id.price_pay);
        rechargeGet = findView(R.id.recharge_get);
        rechargeGetValue = findView(R.id.recharge_get_value);
        optionReceive = findView(R.id.option_receive);
        optionReceiveValue = findView(R.id.option_receive_value);
        optionDaily = findView(R.id.option_daily);
        optionDailyValue = findView(R.id.option_daily_value);
    }


    /**
     * When StringUtils2.isEmpty reports rechargeGetText as not empty, only its value is written,
     * so the receive and daily value texts keep their old content but are hidden. Otherwise the
     * receive and daily values are written and the reward row is hidden. Visibility is reset on
     * every call, with label and value changed together.
     */
    @Override
    public void showPrices(String rechargeGetText, String receiveText, String dailyText) {
        if (!StringUtils2.isEmpty(rechargeGetText)) {
            ViewUtils.setText(rechargeGetValue, rechargeGetText);
        } else {
            ViewUtils.setText(optionReceiveValue, receiveText);
            ViewUtils.setText(optionDailyValue, dailyText);
        }
        ViewUtils.setVisible(rechargeGet, !StringUtils2.isEmpty(rechargeGetText));
        ViewUtils.setVisible(rechargeGetValue, !StringUtils2.isEmpty(rechargeGetText));
        ViewUtils.setVisible(optionReceive, StringUtils2.isEmpty(rechargeGetText));
        ViewUtils.setVisible(optionReceiveValue, StringUtils2.isEmpty(rechargeGetText));
        ViewUtils.setVisible(optionDaily, StringUtils2.isEmpty(rechargeGetText));
        ViewUtils.setVisible(optionDailyValue, StringUtils2.isEmpty(rechargeGetText));

    }

    /**
     * 显示价格
     */
    @Override
    public void showPrice(String str) {
        // pricePay is bound in onCreateView, which must run before this.
        pricePay.setText(str);
    }
}
