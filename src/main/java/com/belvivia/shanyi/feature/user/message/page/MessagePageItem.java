package com.belvivia.shanyi.feature.user.message.page;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.message.MessageCounter;

/**
 * A tab of "my messages" (comments, @me or likes) whose page splits into a works tab and a
 * circle tab, see MessagePageFragment. The title resource tells which of the three it is.
 */
public class MessagePageItem extends BaseGroup {

    private final int titleResId;

    private final MessageCounter counts;

    public MessagePageItem(int titleResId, MessageCounter counts) {
        this.titleResId = titleResId;
        this.counts = counts;
        setNameResId(titleResId);
    }

    public MessageCounter getCounts() {
        return counts;
    }

    /** 0 comments, 1 @me, 2 likes. */
    public int getPageType() {
        if (titleResId == R.string.message_title_at) {
            return MessagePageFragment.PAGE_AT;
        } else if (titleResId == R.string.message_title_favor) {
            return MessagePageFragment.PAGE_FAVOR;
        }
        return MessagePageFragment.PAGE_COMMENT;
    }

    @Override
    public Fragment createFragment() {
        MessagePageFragment fragment = new MessagePageFragment();
        fragment.putIntArg(MessagePageFragment.EXTRA_PAGE_TYPE, getPageType());
        return fragment;
    }
}
