/*
 * Tab labelled with the star consume string whose page is a record-package PayRecordFragment of
 * type 4; it is the second tab when the channel is neither 1 nor 2.
 */
package com.belvivia.shanyi.feature.user.payrecord;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;

public class StarConsumeTab extends BaseGroup {
    public StarConsumeTab() {
        setNameResId(R.string.record_star_consume);
    }

    @Override
    public Fragment createFragment() {
        com.belvivia.shanyi.feature.user.record.PayRecordFragment fragment = new com.belvivia.shanyi.feature.user.record.PayRecordFragment();
        fragment.setType(4);
        return fragment;
    }
}
