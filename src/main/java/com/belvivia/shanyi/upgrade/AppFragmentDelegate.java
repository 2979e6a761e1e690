/*
 * Fragment lifecycle delegate that gives each fragment and dialog fragment a feature tag and an
 * AppNavigator target, and ties page analytics and EventBus2 registration to visibility. Both
 * onVisibleChanged and the visible-hint callback lead to the same pair of steps: becoming visible
 * starts the page named by the fragment's simple class name and registers the fragment, becoming
 * hidden ends that page and unregisters it.
 */
package com.belvivia.shanyi.upgrade;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.app.PassiveFragment;
import com.belvivia.arch.app.lifecycle.PassiveFragmentDelegate;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.Shanyi;
import com.belvivia.shanyi.route.AppNavigator;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

public class AppFragmentDelegate extends PassiveFragmentDelegate<PageView> {

    @Override
    public void onDialogCreate(PassiveDialogFragment d, Bundle savedInstanceState) {
        super.onDialogCreate(d, savedInstanceState);
        d.getAppConfig().setTag(Shanyi.getFeatureName(d));
        AppNavigator navigator = new AppNavigator(d);
        setTarget(navigator);
    }

    @Override
    public void onCreate(PassiveFragment f, Bundle savedInstanceState) {
        super.onCreate(f, savedInstanceState);
        f.getConfig().setTag(Shanyi.getFeatureName(f));
        AppNavigator navigator = new AppNavigator(f);
        setTarget(navigator);
    }

    @Override
    public void onFragmentDestroyed(Fragment f) {
        super.onFragmentDestroyed(f);
        // Unregisters again on destroy, covering a fragment destroyed while still visible.
        EventBus2.unregister(f);
    }

    @Override
    public void onHiddenChanged(Fragment f, boolean hidden) {
        // Acts only on hidden; becoming shown is handled by onUserVisibleHintChanged.
        if (hidden) {
            Analytics.endPage(f.getClass().getSimpleName());
            EventBus2.unregister(f);
        }
    }

    @Override
    public void onUserVisibleHintChanged(Fragment f, boolean isVisibleToUser) {
        if (isVisibleToUser) {
            Analytics.startPage(f.getClass().getSimpleName());
            EventBus2.register(f, true);
        }
    }

    @Override
    public void onDestroy(Fragment f) {
        super.onDestroy(f);
    }

    @Override
    public void onVisibleChanged(Fragment f, boolean visible) {
        super.onVisibleChanged(f, visible);
        if (visible) {
            onUserVisibleHintChanged(f, true);
        } else {
            // Passes true because the flag of onHiddenChanged means hidden, not visible.
            onHiddenChanged(f, true);
        }
    }
}
