/*
 * Screen that hosts a PrivilegeFragment under the level privilege title, using the
 * app_activity_game_tag layout.
 */
package com.belvivia.shanyi.feature.user.level.privilege;

import com.belvivia.arch.core.Contracts;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.shanyi.R;

public class PrivilegeActivity extends PassiveActivity<Contracts.Presenter> {

    public PrivilegeActivity() {
        getPageConfig().setTitleRes(R.string.level_privilege_title);
        getPageConfig().setLayoutId(R.layout.app_activity_game_tag);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // The fragment is set before calling super, so it is already in place when the base class
        // fills the transaction.
        setFragment(new PrivilegeFragment());
        super.addFragmentToTransaction(transaction);
    }
}
