package com.belvivia.shanyi.feature.user.message.notice;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.message.MessageDetail;
import com.belvivia.shanyi.feature.notification.SystemNotificationFragment;

/**
 * The notices tab of "my messages": the notification list. Loading it clears the notice badge
 * (the list posts IntHolder 0, which MyMessagePresenter handles).
 */
public class MsgNoticePage extends BaseGroup {

    private final MessageDetail counts;

    public MsgNoticePage(MessageDetail counts) {
        this.counts = counts;
        setNameResId(R.string.notice);
    }

    public MessageDetail getCounts() {
        return counts;
    }

    @Override
    public Fragment createFragment() {
        return new SystemNotificationFragment();
    }
}
