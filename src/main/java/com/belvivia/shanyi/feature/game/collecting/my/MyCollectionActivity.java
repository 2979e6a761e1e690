/*
 * Activity that holds a single MyCollectionFragment, supplied when the base class asks for its
 * fragment.
 */
package com.belvivia.shanyi.feature.game.collecting.my;

import com.belvivia.arch.core.Contracts;
import android.support.v4.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;

public class MyCollectionActivity extends PassiveActivity<Contracts.Presenter> {

    @Override
    protected void onAddFragment(FragmentTransaction transaction) {
        setFragment(new MyCollectionFragment());
        super.onAddFragment(transaction);
    }

}
