package com.belvivia.shanyi.feature.user.vip;

import com.belvivia.arch.app.content.ContentState;

import java.util.ArrayList;
import java.util.List;

/**
 * 闪卡充值界面的数据：当前可购买的闪卡列表。
 */
public class VipCardRechargeModel extends ContentState<Void> {

    /**
     * The cards in the order the view shows them, so a card index from the view picks its option.
     */
    private List<VipCardOption> options = new ArrayList<>();

    public List<VipCardOption> getOptions() {
        return options;
    }

    public void setOptions(List<VipCardOption> options) {
        this.options = options == null ? new ArrayList<VipCardOption>() : options;
    }

    /**
     * Returns null for an index outside the list.
     */
    public VipCardOption getOption(int index) {
        return index >= 0 && index < options.size() ? options.get(index) : null;
    }
}
