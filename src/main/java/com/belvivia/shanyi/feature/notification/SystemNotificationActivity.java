/*
 * Hosts the system notification list: the constructor sets the page title and layout, and each
 * fragment transaction installs a new SystemNotificationFragment.
 */
package com.belvivia.shanyi.feature.notification;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.R;

public class SystemNotificationActivity extends PassiveActivity<Contracts.Presenter> {

    public SystemNotificationActivity() {
        getPageConfig().setTitleRes(R.string.system_notification);
        getPageConfig().setLayoutId(R.layout.app_activity_game_tag);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // setFragment runs before the super call, so the base transaction works with this new
        // fragment.
        setFragment(new SystemNotificationFragment());
        super.addFragmentToTransaction(transaction);
    }
}
