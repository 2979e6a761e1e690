/*
 * Shows a TagFilterFragment in a PassiveActivity. It declares no extras of its own and adds the
 * fragment before handing the transaction to the superclass.
 */
package com.belvivia.shanyi.feature.game.tag.filter;

import com.belvivia.arch.core.Contracts;
import android.support.v4.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;

public class TagFilterActivity extends PassiveActivity<Contracts.Presenter> {

    @Override
    protected void addFragments(FragmentTransaction transaction) {
        addFragment(new TagFilterFragment());
        super.addFragments(transaction);
    }
}
