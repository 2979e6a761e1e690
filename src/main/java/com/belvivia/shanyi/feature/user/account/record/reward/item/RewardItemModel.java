/*
 * Wraps one reward entry as a list item that uses the reward row layout; the item presenter reads
 * the entry back through getRewardRecord.
 */
package com.belvivia.shanyi.feature.user.account.record.reward.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.user.account.record.reward.RewardRecordEntry;

public class RewardItemModel extends LinkedItem {

    private RewardRecordEntry rewardRecord;

    public RewardItemModel(RewardRecordEntry entry) {
        setLayoutId(R.layout.app_item_reward);
        rewardRecord = entry;
    }

    public RewardRecordEntry getRewardRecord() {
        return rewardRecord;
    }

}
