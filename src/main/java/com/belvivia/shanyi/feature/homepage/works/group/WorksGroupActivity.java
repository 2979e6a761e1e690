/*
 * Hosts the works group screen in an activity. It copies the user id, works-visibility flag and
 * tab index from the launching intent into the arguments of the hosted WorksGroupFragment.
 */
package com.belvivia.shanyi.feature.homepage.works.group;

import com.belvivia.arch.core.Contracts;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.ArgumentMapping;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.shanyi.feature.app.AppArguments;
import com.belvivia.shanyi.feature.user.UserArguments;

public class WorksGroupActivity extends PassiveActivity<Contracts.Presenter> {

    public WorksGroupActivity() {
        // Each mapping uses the same key on both sides with its value type, so the fragment reads
        // the same keys it was launched with.
        addArgumentMapping(new ArgumentMapping(UserArguments.USER_ID, UserArguments.USER_ID, int.class));
        addArgumentMapping(new ArgumentMapping(UserArguments.SHOW_WORKS, UserArguments.SHOW_WORKS, boolean.class));
        addArgumentMapping(new ArgumentMapping(AppArguments.TAB_INDEX, AppArguments.TAB_INDEX, int.class));
    }

    @Override
    protected void onFragmentTransaction(FragmentTransaction transaction) {
        // The fragment is set before the base implementation runs with the transaction.
        setFragment(new WorksGroupFragment());
        super.onFragmentTransaction(transaction);
    }
}
