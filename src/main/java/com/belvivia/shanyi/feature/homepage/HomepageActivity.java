package com.belvivia.shanyi.feature.homepage;

import com.belvivia.arch.core.Contracts;
import android.support.v4.app.FragmentTransaction;

import com.belvivia.arch.app.ExtraParam;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.shanyi.feature.user.UserConfig;

public class HomepageActivity extends PassiveActivity<Contracts.Presenter> {

    {
        // Declares the user id extra as a String parameter for this screen.
        addParam(new ExtraParam(UserConfig.KEY_USER_ID, UserConfig.KEY_USER_ID, String.class));
    }

    @Override
    protected void onAddFragment(FragmentTransaction transaction) {
        // The fragment must be set before super adds it to the transaction.
        setFragment(new HomepageFragment());
        super.onAddFragment(transaction);
    }

}
