/*
 * A named tab that builds the lite-game collection page. It passes the source id and mode it was
 * given as the EXTRA_UID and EXTRA_TYPE arguments, which LiteCollectModel.loadArguments and the
 * fragment's onCreate read back.
 */
package com.belvivia.shanyi.feature.lite.page.collect;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api2.Constants;

public class LiteCollectPageTab extends BaseGroup {
    private int sourceId;

    private int mode;

    public LiteCollectPageTab(int sourceID, int type) {
        setNameResId(R.string.lite_read);
        this.sourceId = sourceID;
        this.mode = type;
    }

    @Override
    public Fragment createFragment() {
        PassiveDialogFragment<LiteCollectPageContract.Presenter> fragment = new LiteCollectPageFragment();
        fragment.putIntArg(Constants.EXTRA_UID, sourceId);
        fragment.putIntArg(Constants.EXTRA_TYPE, mode);
        return fragment;
    }

}
