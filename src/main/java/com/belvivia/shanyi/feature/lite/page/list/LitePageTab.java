/*
 * Tab entry for the lite list: it holds a page type and builds a LitePageFragment that carries the
 * type as an int argument.
 */
package com.belvivia.shanyi.feature.lite.page.list;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.PassiveFragment;
import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api2.Constants;

public class LitePageTab extends BaseGroup {

    private int pageType;

    public LitePageTab(int type) {
        setNameResId(R.string.lite_read);
        pageType = type;
    }

    @Override
    public Fragment createFragment() {
        PassiveFragment<LitePageContract.Presenter> fragment = new LitePageFragment();
        // The presenter reads this same key back as its launch type.
        fragment.putIntArg(Constants.EXTRA_UID, pageType);
        return fragment;
    }
}
