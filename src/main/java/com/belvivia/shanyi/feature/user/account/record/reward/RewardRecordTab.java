/*
 * Defines the reward tab: its label comes from a string resource, and each createFragment call
 * returns a new RewardRecordFragment.
 */
package com.belvivia.shanyi.feature.user.account.record.reward;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;

/**
* @Description:签到记录
*/
public class RewardRecordTab extends BaseGroup {

    public RewardRecordTab() {
        setNameResId(R.string.sign_in_record_reward);
    }

    @Override
    public Fragment createFragment() {
        return new RewardRecordFragment();
    }
}
