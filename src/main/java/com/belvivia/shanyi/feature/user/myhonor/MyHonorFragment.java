/*
 * Four-tab honor screen. A ViewPager holds the head frame, badge, achievement and honor pages at
 * positions 0 to 3, and a row of tab labels with underline views mirrors the current page. Tab
 * clicks and page swipes both go through showType, which moves the pager and updates every label
 * and underline together. initData uses the views that initView looks up, so initView must run
 * first. The presenter pushes adorned badges through showBadges, which hands them to the badge
 * page's presenter once that page exists.
 */
package com.belvivia.shanyi.feature.user.myhonor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.user.myhonor.achievefragment.AchieveFragment;
import com.belvivia.shanyi.feature.user.myhonor.headframe.HeadFramePageFragment;
import com.belvivia.shanyi.feature.user.myhonor.honorfragment.HonorsPageFragment;
import com.belvivia.shanyi.feature.user.myhonor.mybadge.MyBadgesPageFragment;
import com.belvivia.shanyi.feature.user.myhonor.mybadge.MyBadgesPagePresenter;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MyHonorFragment extends PassiveDialogFragment<MyHonorContract.Presenter> implements
        MyHonorContract.View2, View.OnClickListener {

    private TextView ranksTab;
    private View ranksTabLine;
    private TextView achieveTab;
    private View achieveTabLine;
    private TextView badgeTab;
    private View badgeTabLine;
    private TextView headFrameTab;
    private View headFrameTabLine;
    private ViewPager pager;
    private TextView helpView;
    /**
     * The page at position 1. It stays null until the adapter creates or restores that page, and
     * showBadges drops data while it is null.
     */
    private MyBadgesPageFragment badgesFragment;

    public MyHonorFragment() {
        getAppConfig().setTitleRes(R.string.my_honor);
        getAppConfig().setLayoutId(R.layout.app_fragment_my_honor);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ViewUtils.setOnClickListener(helpView, this);
        ViewUtils.setOnClickListener(ranksTab, this);
        ViewUtils.setOnClickListener(achieveTab, this);
        ViewUtils.setOnClickListener(badgeTab, this);
        ViewUtils.setOnClickListener(headFrameTab, this);
        // Marks the first label to match the pager's initial page 0, before any showType call.
        headFrameTab.setSelected(true);
        // With 4 pages, a limit of 3 keeps every created page alive from any position, so
        // switching tabs never destroys a page or its state.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new MyHonorPagerAdapter(getFragmentManager()));
        // Keeps the labels and underlines in sync when the user swipes rather than taps a tab.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                showType(position);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        pager = findView(R.id.pager);
        helpView = findView(R.id.help);
        ranksTab = findView(R.id.ranks_tab);
        ranksTabLine = findView(R.id.ranks_tab_line);
        achieveTab = findView(R.id.achieve_tab);
        achieveTabLine = findView(R.id.achieve_tab_line);
        badgeTab = findView(R.id.badge_tab);
        badgeTabLine = findView(R.id.badge_tab_line);
        headFrameTab = findView(R.id.head_frame_tab);
        headFrameTabLine = findView(R.id.head_frame_tab_line);
    }

    @Override
    public void showBadges(final List<Badge> badges) {
        // Nothing is shown if the badge page has not been created yet or the list is empty by
        // StringUtils2's test.
        if (badgesFragment == null || StringUtils2.isEmpty(badges)) {
            return;
        }
        if (badgesFragment.getPresenter() == null) {
            // 这里是未加载出来的，延迟下显示数据
            Observable.timer(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<Long>() {

                        @Override
                        public void onNext(Long aLong) {
                            // This is the last check: there is no further retry, so the badges are
                            // lost if the page still has no presenter after 500 ms.
                            if (badgesFragment.getPresenter() == null) {
                                return;
                            }
                            ((MyBadgesPagePresenter) badgesFragment.getPresenter()).updateBadges(badges);
                        }
                    });
        } else {
            ((MyBadgesPagePresenter) badgesFragment.getPresenter()).updateBadges(badges);
        }
    }

    /**
     * Example: type 2 jumps to the achievement page without animation, selects the achievement
     * label and shows only its underline. A value outside 0 to 3 clears all four labels and
     * underlines.
     */
    @Override
    public void showType(int type) {
        pager.setCurrentItem(type, false);
        headFrameTab.setSelected(type == 0);
        badgeTab.setSelected(type == 1);
        achieveTab.setSelected(type == 2);
        ranksTab.setSelected(type == 3);
        ViewUtils.setVisible(headFrameTabLine, type == 0);
        ViewUtils.setVisible(badgeTabLine, type == 1);
        ViewUtils.setVisible(achieveTabLine, type == 2);
        ViewUtils.setVisible(ranksTabLine, type == 3);
    }

    @Override
    public void onClick(View v) {
        // Each tab maps to the same index that showType and the adapter use; changing the page
        // order means updating all three places.
        switch (v.getId()) {
            case R.id.ranks_tab:
                showType(3);
                Analytics.trackEvent("honor_t");
                break;
            case R.id.badge_tab:
                showType(1);
                Analytics.trackEvent("honor_h");
                break;
            case R.id.achieve_tab:
                Analytics.trackEvent("honor_achievement");
                showType(2);
                break;
            // The help label does not switch tabs; it asks the presenter to open the honor
            // description page.
            case R.id.help:
                getPresenter().loadHonors();
                break;
            case R.id.head_frame_tab:
                showType(0);
                Analytics.trackEvent("honor_k");
            default:
                break;
        }
    }

    /**
     * Position-to-page mapping: 0 head frames, 1 badges, 2 achievements, 3 honors.
     */
    private class MyHonorPagerAdapter extends FragmentPagerAdapter {

        private MyHonorPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must match the four cases in getItem and the four indices handled by showType.
            return 4;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter may return a fragment it finds in the FragmentManager instead
            // of calling getItem. Capturing the item here keeps badgesFragment pointing at the
            // live badge page after a restore.
            Object item = super.instantiateItem(container, position);
            if (position == 1) {
                badgesFragment = (MyBadgesPageFragment) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new HeadFramePageFragment();
                case 1:
					// Reuses an existing badge page and passes the presenter's type as the int
					// argument "type". The cast assumes the presenter is a MyHonorPresenter.
					if (badgesFragment == null) {
						badgesFragment = new MyBadgesPageFragment();
						badgesFragment.putIntArg("type", ((MyHonorPresenter) getPresenter()).getType());
					}
					return badgesFragment;
                case 2:
                    return new AchieveFragment();
                case 3:
                    return new HonorsPageFragment();
                default:
                    break;
            }
            // Only reached for a position outside 0 to 3, which getCount rules out.
            return null;
        }
    }
}
