/*
 * Gives each host activity, when attached, a new AppNavigator bound to it as this delegate's
 * target.
 */
package com.belvivia.shanyi.upgrade;

import android.app.Activity;

import com.belvivia.arch.app.lifecycle.HostActivityDelegate;
import com.belvivia.shanyi.route.AppNavigator;
import com.belvivia.shanyi.route.PageView;

public class AppHostActivityDelegate extends HostActivityDelegate<PageView> {

    @Override
    public void onAttach(Activity activity) {
        AppNavigator navigator = new AppNavigator(activity);
        setTarget(navigator);
    }
}
