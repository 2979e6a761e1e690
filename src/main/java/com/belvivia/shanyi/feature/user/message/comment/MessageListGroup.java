/*
 * Maps a message channel type to a tab title and creates the list fragment for that channel. The
 * type given to the constructor is stored and passed on as an int argument, which the fragment and
 * its model later read back.
 */
package com.belvivia.shanyi.feature.user.message.comment;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.GameConstants;

public class MessageListGroup extends BaseGroup {

    private int type;

    public MessageListGroup(int type) {
        this.type = type;
        // Only types 1, 2, 6, 7, 8 and 9 get a title; any other type leaves the name unset.
        if (type == 1) {
            setNameResId(R.string.message_title_comment_game);
        } else if (type == 6) {
            setNameResId(R.string.message_title_comment_circle);
        } else if (type == 8) {
            setNameResId(R.string.message_title_at_topic);
        } else if (type == 9) {
            setNameResId(R.string.message_title_at_comment);
        } else if (type == 2) {
            setNameResId(R.string.message_title_favor_game);
        } else if (type == 7) {
            setNameResId(R.string.message_title_favor_circle);
        }
    }

    @Override
    public Fragment createFragment() {
        PassiveDialogFragment<MessageListContract.Presenter> fragment = new MessageListFragment();
        fragment.putIntArg(GameConstants.MESSAGE_CHANNEL_EXTRA, type);
        return fragment;
    }
}
