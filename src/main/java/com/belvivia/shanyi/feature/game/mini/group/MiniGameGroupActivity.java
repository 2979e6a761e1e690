/*
 * Hosts a MiniGameGroupFragment as the page content. It registers the name, id and type intent
 * parameters, which are the same keys the fragment reads as arguments.
 */
package com.belvivia.shanyi.feature.game.mini.group;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.analytics.Analytics;

public class MiniGameGroupActivity extends PassiveActivity<Contracts.Presenter> {

    public MiniGameGroupActivity() {
        registerIntentParam(new PageRoute("name", "name", String.class));
        registerIntentParam(new PageRoute("id", "id", String.class));
        registerIntentParam(new PageRoute("type", "type", int.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // The event fires only when the extra under key action_channel_alllitewokers holds that
        // same string. Calling equals on the constant turns a missing extra (null) into false
        // rather than an exception.
        if ("action_channel_alllitewokers".equals(getIntent().getStringExtra("action_channel_alllitewokers"))) {
            Analytics.trackEvent("action_channel_alllitewokers");
        }
        // A new fragment is created on every call and set before the base class receives the
        // transaction.
        setFragment(new MiniGameGroupFragment());
        super.addFragmentToTransaction(transaction);
    }

}
