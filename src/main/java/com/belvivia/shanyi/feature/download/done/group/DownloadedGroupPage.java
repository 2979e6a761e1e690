/*
 * Group page titled as downloaded whose fragment receives the chosen type as the int argument
 * "type", which GameDownloadedGroupPresenter reads to pick the initial tab.
 */
package com.belvivia.shanyi.feature.download.done.group;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;

public class DownloadedGroupPage extends BaseGroup {

    private int type;

    public DownloadedGroupPage() {
        setNameResId(R.string.downloaded);
    }

    @Override
    public Fragment createFragment() {
        PassiveDialogFragment<GameDownloadedGroupContract.Presenter> fragment = new GameDownloadedGroupFragment();
        fragment.putIntArg("type", type);
        return fragment;
    }

    /**
     * Affects only fragments created afterwards; left unset, 0 is passed, selecting the first tab.
     */
    public void setType(int type) {
        this.type = type;
    }
}
