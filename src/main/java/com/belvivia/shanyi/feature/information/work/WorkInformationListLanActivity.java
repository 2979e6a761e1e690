/*
 * Same page as WorkInformationListActivity, with the same layout, title and fragment, but it
 * registers only the "id" parameter; without a show-tag parameter the model keeps showing tags by
 * default.
 */
package com.belvivia.shanyi.feature.information.work;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.R;

public class WorkInformationListLanActivity extends PassiveActivity<Contracts.Presenter> {

    public WorkInformationListLanActivity() {
        getPageConfig().setLayoutId(R.layout.app_activity_game_tag);
        getPageConfig().setTitleRes(R.string.information);
        registerIntentParam(new PageRoute("id", "id", int.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        setFragment(new WorkInformationListFragment());
        super.addFragmentToTransaction(transaction);
    }

}
