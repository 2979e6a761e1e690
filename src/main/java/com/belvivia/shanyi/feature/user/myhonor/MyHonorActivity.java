/*
 * Screen for a user's honors. It registers intent parameters "id" (String) and "type" (int), and
 * installs a new MyHonorFragment each time the base class builds its fragment transaction.
 */
package com.belvivia.shanyi.feature.user.myhonor;

import com.belvivia.arch.core.Contracts;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;

public class MyHonorActivity extends PassiveActivity<Contracts.Presenter> {

    public MyHonorActivity() {
        registerIntentParam(new PageRoute("id", "id", String.class));
        registerIntentParam(new PageRoute("type", "type", int.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        setFragment(new MyHonorFragment());
        super.addFragmentToTransaction(transaction);
    }
}
