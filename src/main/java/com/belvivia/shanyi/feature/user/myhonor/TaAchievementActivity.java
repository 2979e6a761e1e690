/*
 * Activity that shows another user's achievements. Its constructor sets up the page (white title
 * and back icon over a deep-yellow background, title, layout) and registers the user id route
 * parameter. addFragmentToTransaction attaches an AchieveFragment with the argument "user" set to
 * "ta".
 */
package com.belvivia.shanyi.feature.user.myhonor;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.user.myhonor.achievefragment.AchieveContract;
import com.belvivia.shanyi.feature.user.myhonor.achievefragment.AchieveFragment;

public class TaAchievementActivity extends PassiveActivity<Contracts.Presenter> {

    public TaAchievementActivity() {
        getPageConfig().setLightStatusBar(false);
        getPageConfig().setBackgroundColor(R.color.yellow_deep);
        getPageConfig().setTitleRes(R.string.ta_achievement);
        getPageConfig().setNavIconRes(R.drawable.app_toolbar_back_white);
        getPageConfig().setTitleColor(android.R.color.white);
        getPageConfig().setLayoutId(R.layout.app_activity_ta_achieve);
        // Maps the intent extra Constants.EXTRA_UID to the route key "id", read as an Integer.
        registerIntentParam(new PageRoute(Constants.EXTRA_UID, "id", Integer.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        PassiveDialogFragment<AchieveContract.Presenter> fragment = new AchieveFragment();
        // The argument is set before setFragment and the super call that adds the fragment, so it
        // is already present when the fragment reads its arguments.
        fragment.putStringArg("user","ta");
        setFragment(fragment);
        super.addFragmentToTransaction(transaction);
    }

}
