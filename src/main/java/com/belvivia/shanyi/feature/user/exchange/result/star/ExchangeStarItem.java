/*
 * Row model carrying the week's exchanged-star count. Its layout id is the same one
 * ExchangeStarItemCreator registers as its view type.
 */
package com.belvivia.shanyi.feature.user.exchange.result.star;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

public class ExchangeStarItem extends LinkedItem {

    private int exchangedCount;

    public ExchangeStarItem() {
        setLayoutId(R.layout.app_item_exchange_star);
    }

    public int getExchangedCount() {
        return exchangedCount;
    }

    public void setExchangedCount(int exchangedCount) {
        this.exchangedCount = exchangedCount;
    }
}
