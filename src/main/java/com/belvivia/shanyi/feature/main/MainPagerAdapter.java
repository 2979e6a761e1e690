package com.belvivia.shanyi.feature.main;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belvivia.shanyi.feature.circle.CircleFragment;
import com.belvivia.shanyi.feature.main.chase.ChaseFragment;
import com.belvivia.shanyi.feature.main.index.IndexFragment;
import com.belvivia.shanyi.feature.user.center.CenterFragment;

/**
 * The four tabs of the main page, in the order of the bottom bar and of MainPresenter.selectTab:
 * 0 index, 1 chase (running), 2 circle, 3 my.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public static final int TAB_INDEX = 0;
    public static final int TAB_CHASE = 1;
    public static final int TAB_CIRCLE = 2;
    public static final int TAB_MY = 3;

    private static final int TAB_COUNT = 4;

    public MainPagerAdapter(FragmentManager fm) {
        // The one-argument form sets the user-visible hint on tab changes, which the pages use
        // (as in the framework's GroupAdapter) to know that they are shown.
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case TAB_CHASE:
                return new ChaseFragment();
            case TAB_CIRCLE:
                return new CircleFragment();
            case TAB_MY:
                return new CenterFragment();
            case TAB_INDEX:
            default:
                return new IndexFragment();
        }
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }
}
