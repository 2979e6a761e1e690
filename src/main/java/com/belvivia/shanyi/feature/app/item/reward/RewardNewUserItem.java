/*
 * Card model wrapping a RewardNewUserInfo, locating today's slot once at construction and carrying
 * a selectedIndex that the presenter posts when the card is closed.
 */
package com.belvivia.shanyi.feature.app.item.reward;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

public class RewardNewUserItem extends LinkedItem {

    private int selectedIndex;

    private RewardNewUserInfo info;

    private int todayIndex;

    public RewardNewUserItem(RewardNewUserInfo info) {
        setLayoutId(R.layout.app_item_newuser_reward);
        this.info = info;
        // Keeps the last index flagged as today; with no flag or no info todayIndex stays 0, e.g.
        // flags 0, 1, 0 give 1.
        if (info != null && info.getList() != null) {
            for (int i = 0; i < info.getList().size(); i++) {
                if (info.getList().get(i).isToday()) {
                    todayIndex = i;
                }
            }
        }
    }

    /**
     * 今天在奖励列表中的序号
     */
    public int getTodayIndex() {
        return todayIndex;
    }

    public RewardNewUserInfo getInfo() {
        return info;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
