/*
 * Tab labelled with the Shanbi recharge string whose page is a record-package PayRecordFragment of
 * type 1.
 */
package com.belvivia.shanyi.feature.user.payrecord;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;

public class ShanbiRechargeTab extends BaseGroup {

    public ShanbiRechargeTab() {
        setNameResId(R.string.record_shanbi_recharge);
    }

    @Override
    public Fragment createFragment() {
        com.belvivia.shanyi.feature.user.record.PayRecordFragment fragment = new com.belvivia.shanyi.feature.user.record.PayRecordFragment();
        // Types 1 to 4 are split across the four tabs: recharge 1, Shanbi consume 2, star receive
        // 3, star consume 4.
        fragment.setType(1);
        return fragment;
    }
}
