/*
 * Tab labelled with the Shanbi consume string whose page is a record-package PayRecordFragment of
 * type 2.
 */
package com.belvivia.shanyi.feature.user.payrecord;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;

public class ShanbiConsumeTab extends BaseGroup {
    public ShanbiConsumeTab() {
        setNameResId(R.string.record_shanbi_consume);
    }

    @Override
    public Fragment createFragment() {
        // Fully qualified because the unqualified name would resolve to this package's own
        // PayRecordFragment.
        com.belvivia.shanyi.feature.user.record.PayRecordFragment fragment = new com.belvivia.shanyi.feature.user.record.PayRecordFragment();
        fragment.setType(2);
        return fragment;
    }
}
