/*
 * Tab entry for the lite reading record; each createFragment call returns a new
 * LiteRecordPageFragment with no arguments.
 */
package com.belvivia.shanyi.feature.lite.page.record;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;

public class LiteRecordPageTab extends BaseGroup {

    public LiteRecordPageTab() {
        setNameResId(R.string.lite_read);
    }

    @Override
    public Fragment createFragment() {
        return new LiteRecordPageFragment();
    }
}
