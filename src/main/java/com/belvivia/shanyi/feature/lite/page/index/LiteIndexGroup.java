/*
 * Wraps a Channel as a named page group. Each createFragment call builds a new LiteIndexFragment,
 * carrying the channel id as EXTRA_ID.
 */
package com.belvivia.shanyi.feature.lite.page.index;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.PassiveFragment;
import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.main.index.channel.Channel;

public class LiteIndexGroup extends BaseGroup {

    private Channel channel;

    public LiteIndexGroup(Channel channel) {
        super();
        this.channel = channel;
        // The channel must be non-null, since its title becomes the group name.
        setName(channel.getTitle());
    }

    @Override
    public Fragment createFragment() {
        PassiveFragment<LiteIndexContract.Presenter> fragment = new LiteIndexFragment();
        fragment.putIntArg(AppConstants.EXTRA_ID, channel.getChannelId());
        return fragment;
    }
}
