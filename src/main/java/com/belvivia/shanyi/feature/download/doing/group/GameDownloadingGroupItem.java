/*
 * Names the downloading group entry from a string resource, and gives each created fragment the
 * stored type as its "type" int argument, documented as the initially selected tab.
 */
package com.belvivia.shanyi.feature.download.doing.group;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;

public class GameDownloadingGroupItem extends BaseGroup {

    /**
     * 初始选中的页签
     */
    private int type;

    public GameDownloadingGroupItem() {
        setNameResId(R.string.download_task);
    }


    @Override
    public Fragment createFragment() {
        PassiveDialogFragment<GameDownloadingGroupContract.Presenter> fragment = new GameDownloadingGroupFragment();
        fragment.putIntArg("type", type);
        return fragment;
    }

    /**
     * Call this before createFragment; otherwise the argument is 0.
     */
    public void setType(int type) {
        this.type = type;
    }
}
