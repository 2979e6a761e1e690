package com.belvivia.shanyi.feature.user.message.notification;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.notification.SystemNotificationFragment;

/**
 * Opens the notification list from a notification shortcut (updates, my news, follows …). The
 * kind arrives as the notification type extra; the list itself is the one of the notices tab.
 */
public class NotificationMessageActivity extends PassiveActivity<Contracts.Presenter> {

    public NotificationMessageActivity() {
        getPageConfig().setTitleRes(R.string.message_notification);
        getPageConfig().setLayoutId(R.layout.app_activity_game_tag);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // Set before super builds the transaction, as SystemNotificationActivity does.
        setFragment(new SystemNotificationFragment());
        super.addFragmentToTransaction(transaction);
    }
}
