package com.belvivia.shanyi.feature.user.dailytask;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;

/**
 * Hosts DailyTaskFragment; it sets no page config because the fragment supplies its own title and
 * app-bar layout.
 */
public class DailyTaskActivity extends PassiveActivity<Contracts.Presenter> {

    @Override
    protected void addFragmentToTransaction(FragmentTransaction t) {
        // Set before super so the base transaction adds this fragment.
        setFragment(new DailyTaskFragment());
        super.addFragmentToTransaction(t);
    }
}
