/*
 * Tab labelled with the star receive string whose page is a record-package PayRecordFragment of
 * type 3; the host adds it first for any channel other than 1 or 2.
 */
package com.belvivia.shanyi.feature.user.payrecord;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;

public class StarReceiveTab extends BaseGroup {

    public StarReceiveTab() {
        setNameResId(R.string.record_star_receive);
    }

    @Override
    public Fragment createFragment() {
        com.belvivia.shanyi.feature.user.record.PayRecordFragment fragment = new com.belvivia.shanyi.feature.user.record.PayRecordFragment();
        fragment.setType(3);
        return fragment;
    }
}
