/*
 * Defines the topic tab of the collection screen. It stores an owner uid and hands it to each new
 * CollectTopicFragment as the EXTRA_UID argument.
 */
package com.belvivia.shanyi.feature.game.collecting.collect.topic;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api2.Constants;

/**
 * 收藏Tab
 */
public class CollectTopicTab extends BaseGroup {

    private int type;

    public CollectTopicTab(int type) {
        setNameResId(R.string.topic);
        this.type = type;
    }

    @Override
    public Fragment createFragment() {
        PassiveDialogFragment<CollectTopicContract.Presenter> fragment = new CollectTopicFragment();
        // The fragment reads this uid in onCreate to pick its empty texts, and the model reads it
        // through loadArguments for fetching.
        fragment.putIntArg(Constants.EXTRA_UID, type);
        return fragment;
    }
}
