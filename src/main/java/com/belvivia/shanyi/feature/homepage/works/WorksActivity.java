/*
 * Hosts either a works list or a collect list for a homepage, picking the fragment from the
 * intent's works-type extra just before the base activity adds it to the transaction. The
 * constructor registers three intent parameters: the works type, a collecting count and a user ID.
 */
package com.belvivia.shanyi.feature.homepage.works;

import com.belvivia.arch.core.Contracts;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.shanyi.feature.homepage.collect.CollectFragment;
import com.belvivia.shanyi.feature.user.UserConfig;

public class WorksActivity extends PassiveActivity<Contracts.Presenter> {

    int worksType = 0;

    public WorksActivity() {
        registerIntentParam(new PageRoute("homepage_works_type", "homepage_works_type", int.class));
        registerIntentParam(new PageRoute("homepage_works_collecting_count", "homepage_works_collecting_count", int.class));
        registerIntentParam(new PageRoute(UserConfig.KEY_USER_ID, UserConfig.KEY_USER_ID, String.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        worksType = getIntent().getIntExtra("homepage_works_type", 0);
        // A type of 0, or a missing extra, picks WorksFragment, and any other value, such as 1,
        // picks CollectFragment. setFragment runs before super so the base class adds the chosen
        // fragment.
        setFragment(worksType == 0 ? new WorksFragment() : new CollectFragment());
        super.addFragmentToTransaction(transaction);

    }
}
