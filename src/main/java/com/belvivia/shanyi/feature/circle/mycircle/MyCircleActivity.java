/*
 * Hosts the my-circle screen. It sets the layout and declares an int "type" intent parameter,
 * which MyCirclePresenter reads to pick the opening tab. It also places a MyCircleFragment in the
 * page's fragment transaction.
 */
package com.belvivia.shanyi.feature.circle.mycircle;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.R;

/**
 * 我的圈子
 *
 */
public class MyCircleActivity extends PassiveActivity<Contracts.Presenter> {

    public MyCircleActivity() {
        getPageConfig().setLayoutId(R.layout.app_activity_my_circle);
        registerIntentParam(new PageRoute("type", "type", int.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // The fragment is set before the superclass step runs, so that step already sees the new
        // MyCircleFragment.
        setFragment(new MyCircleFragment());
        super.addFragmentToTransaction(transaction);
    }

}
