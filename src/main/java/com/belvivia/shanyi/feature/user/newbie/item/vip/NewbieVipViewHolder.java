/*
 * Renders the VIP row: showCards rebuilds one inflated card row per option inside listLayout,
 * filling days, price, description, tip and a struck-through original price, and the buy button
 * forwards taps to the presenter.
 */
package com.belvivia.shanyi.feature.user.newbie.item.vip;

import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.vip.VipCardOption;

import java.util.List;

public class NewbieVipViewHolder extends AbstractViewHolder<NewbieVipContract.Presenter> implements
        NewbieVipContract.NewbieVipView {

    @BindView(R.id.list_layout)
    LinearLayout listLayout;
    @BindView(R.id.buy_card)
    TextView buyCard;

    NewbieVipViewHolder(View view) {
        super(view);
    }

    @Override
    public void showCards(List<VipCardOption> cards) {
        // When isEmptyList reports the list empty, or the container is missing, the method returns
        // early and the rows already shown stay.
        if (listLayout != null && !StringUtils2.isEmptyList(cards)) {
            if (listLayout.getChildCount() > 0) {
                // Clearing first keeps a rebind from appending a second copy of every card.
                listLayout.removeAllViews();
            }
            for (VipCardOption card : cards) {
                View root = ViewUtils
                        .inflate(R.layout.app_item_shine_card, listLayout, false);
                TextView days = root.findViewById(R.id.days);
                TextView price = root.findViewById(R.id.price);
                TextView desc = root.findViewById(R.id.desc);
                TextView cardTip = root.findViewById(R.id.card_tip);
                TextView pastPrice = root.findViewById(R.id.past_price);
                // getLimit fills the days view and getValue the price view; getPrice goes to the
                // past-price view.
                days.setText(String.valueOf(card.getLimit()));
                price.setText(String.valueOf(card.getValue()));
                desc.setText(card.getDesc());
                cardTip.setText(card.getBoon());
                pastPrice.setText("￥" + NumberUtils.formatPrice(card.getPrice()));
                // Sets the strike-through flag so the earlier price reads as crossed out.
                pastPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // Rows are appended in list order.
                listLayout.addView(root);
            }
        }
    }

    @OnClick(R.id.buy_card)
    void onVipCardClick() {
        getPresenter().onOpenVipClick();
    }

}
