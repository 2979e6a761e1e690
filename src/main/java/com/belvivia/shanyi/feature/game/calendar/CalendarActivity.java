/*
 * Hosts the calendar screen by setting a new CalendarFragment as the activity's fragment before
 * the base class adds it to the transaction.
 */
package com.belvivia.shanyi.feature.game.calendar;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;

public class CalendarActivity extends PassiveActivity<Contracts.Presenter> {

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        setFragment(new CalendarFragment());
        super.addFragmentToTransaction(transaction);
    }

}
