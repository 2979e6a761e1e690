package com.belvivia.shanyi.feature.user.message.notification;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.R;

/**
 * Opens the notification list from a notification shortcut (updates, my news, follows …). The
 * kind arrives as the notification type extra, and the list shows the messages of that type.
 */
public class NotificationMessageActivity extends PassiveActivity<Contracts.Presenter> {

    public NotificationMessageActivity() {
        getPageConfig().setTitleRes(R.string.message_notification);
        getPageConfig().setLayoutId(R.layout.app_activity_game_tag);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // Set before super builds the transaction, as SystemNotificationActivity does; super hands
        // the intent's extras (the type) to the fragment as arguments.
        setFragment(new NotificationMessageFragment());
        super.addFragmentToTransaction(transaction);
    }
}
