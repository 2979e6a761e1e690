/*
 * Named group entry, labelled by the plaza string resource, whose createFragment builds a new
 * PlazaFragment on every call.
 */
package com.belvivia.shanyi.feature.circle.plaza;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;

public class PlazaGroup extends BaseGroup {

    public PlazaGroup() {
        super.setNameResId(R.string.plaza);
    }

    @Override
    public Fragment createFragment() {
        return new PlazaFragment();
    }
}
