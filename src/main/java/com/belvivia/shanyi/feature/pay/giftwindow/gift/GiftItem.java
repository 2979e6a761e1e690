/*
 * Holds one gift and two flags that GiftPresenter reads: checked, which makes the cell show the
 * gift amount in place of the price, and selected, which drives the highlight and makes repeat
 * clicks skip the animation.
 */
package com.belvivia.shanyi.feature.pay.giftwindow.gift;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.pay.Gift;

public class GiftItem extends CollectionItem {

    private Gift gift;

    private boolean checked;

    // 是否被选中
    private boolean selected = false;

    public GiftItem(Gift gift) {
        // The landscape item until the gift window's model sets its own layout (GiftDialogModel).
        setLayoutId(R.layout.app_item_gift_lan);
        this.gift = gift;
    }

    public Gift getGift() {
        return gift;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
