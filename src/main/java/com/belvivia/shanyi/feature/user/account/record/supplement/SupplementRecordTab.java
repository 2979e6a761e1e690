/*
 * Defines the supplement tab: its label comes from a string resource, and each createFragment call
 * returns a new SupplementRecordFragment.
 */
package com.belvivia.shanyi.feature.user.account.record.supplement;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;

/**
* @Description:签到记录
*/
public class SupplementRecordTab extends BaseGroup {

    public SupplementRecordTab() {
        setNameResId(R.string.sign_in_record_supplement);
    }

    @Override
    public Fragment createFragment() {
        return new SupplementRecordFragment();
    }
}
