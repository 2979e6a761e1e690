/*
 * Hosts the download task fragment in an activity and offers the back key to that fragment first.
 * The constructor registers an int intent argument named id. onAddFragments creates the fragment
 * before the base class runs. onKeyDown lets the fragment consume back presses and falls back to
 * default handling when the fragment declines or is absent.
 */
package com.belvivia.shanyi.feature.download;

import com.belvivia.arch.core.Contracts;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.belvivia.arch.app.IntentArgument;
import com.belvivia.arch.app.PassiveActivity;

/**
 * 下载管理页面
 *
 */
public class DownloadManagerActivity extends PassiveActivity<Contracts.Presenter> {

    private DownloadTaskFragment taskFragment;

    public DownloadManagerActivity() {
        addArgument(new IntentArgument("id", "id", int.class));
    }

    @Override
    protected void onAddFragments(FragmentTransaction transaction) {
        taskFragment = new DownloadTaskFragment();
        addFragment(taskFragment);
        super.onAddFragments(transaction);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is offered to the fragment; once onDestroy clears the field, every key
        // goes straight to the base handling.
        if (taskFragment != null && keyCode == KeyEvent.KEYCODE_BACK) {
            if (taskFragment.handleBackPressed()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after the base destroy, so the activity keeps no reference to the fragment once
        // it is gone.
        taskFragment = null;
    }
}
