/*
 * Hosts the appointment list fragment and sends the back key to it first, so a back press leaves
 * edit mode before it closes the screen.
 */
package com.belvivia.shanyi.feature.user.appointment;

import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;

/**
 * 我的预约
 *
 */
public class MyAppointmentActivity extends PassiveActivity<Contracts.Presenter> {

    private MyAppointmentFragment fragment;

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // The fragment is kept in a field so onKeyDown can ask it to handle the back key.
        fragment = new MyAppointmentFragment();
        setFragment(fragment);
        super.addFragmentToTransaction(transaction);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once this is null, onKeyDown skips the fragment and falls back to the default back
        // handling.
        fragment = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key goes through handleBackPress. A true result consumes the
        // event.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null && fragment.handleBackPress()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
