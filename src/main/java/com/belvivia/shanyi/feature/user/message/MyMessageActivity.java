package com.belvivia.shanyi.feature.user.message;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;

public class MyMessageActivity extends PassiveActivity<Contracts.Presenter> {
    public MyMessageActivity() {
        registerIntentParam(new PageRoute("type", "type", String.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction ft) {
        setFragment(new MyMessageFragment());
        super.addFragmentToTransaction(ft);
    }
}
