/*
 * Tab group for one channel. Its name is the channel title, and each createFragment call builds a
 * new SelectedFragment that carries the tab position and the channel id as int arguments.
 */
package com.belvivia.shanyi.feature.main.index.selected;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.PassiveFragment;
import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.main.index.channel.Channel;

public class SelectedTab extends BaseGroup {

    private int position;
    private Channel channel;

    public SelectedTab(int position, Channel channel) {
        this.position = position;
        this.channel = channel;
        // The channel is read during construction, so it must not be null.
        setName(channel.getTitle());
    }

    @Override
    public Fragment createFragment() {
        PassiveFragment<SelectedContract.Presenter> fragment = new SelectedFragment();
        fragment.putIntArg(GameConstants.TAG_ID_EXTRA, position);
        fragment.putIntArg(AppConstants.EXTRA_ID, channel.getChannelId());
        return fragment;
    }
}
