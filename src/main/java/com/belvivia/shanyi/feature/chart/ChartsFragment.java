/*
 * Shows the leaderboard in a ViewPager with five tabs; the first three share one period spinner.
 * The spinner index chosen on each tab is kept in spinnerSelections. Picking an item stores that
 * index, turns it into a ChartsQuery holding the current tab and a period string, and posts the
 * query on EventBus2. Changing page rebuilds the spinner list for the new tab, or hides the
 * spinner on tabs 3 and 4. The help button posts a ChartsHelpEvent, and ChartsPresenter has an
 * onEvent method for it that opens a help web page.
 */
package com.belvivia.shanyi.feature.chart;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.group.GroupDialogFragment;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.app.view.SpinnerView;
import com.belvivia.shanyi.feature.chart.author.AuthorRankGroup;
import com.belvivia.shanyi.feature.chart.contribution.ContributionRankGroup;
import com.belvivia.shanyi.feature.chart.popularity.PopularRankGroup;
import com.belvivia.shanyi.feature.chart.rich.RichRankTab;
import com.belvivia.shanyi.feature.chart.role.RoleRankTab;

import java.util.ArrayList;
import java.util.List;

public class ChartsFragment extends GroupDialogFragment<ChartsContract.Presenter>
        implements ChartsContract.ChartsView {

    @BindView(R.id.filter_rank_type_spinner)
    SpinnerView spinner;

    /**
     * Maps a tab position to the spinner index last chosen there. SparseIntArray.get returns 0 for
     * a key that is not present, so a tab with no entry reads as index 0.
     */
    private SparseIntArray spinnerSelections = new SparseIntArray();

    public ChartsFragment() {
        getAppConfig().setTitleRes(R.string.chart_rank);
        getAppConfig().setLayoutId(R.layout.app_fragment_group_charts);
        //设置页面切换控件
        setPagerId(R.id.pager_1);
        setOffscreenPageLimit(5);
    }

    @Override
    protected void initItems() {
        // The order of these calls fixes the tab positions: 0 contribution, 1 popularity, 2 role,
        // 3 author, 4 rich. The spinner code here, the tab names in ChartsPresenter and the letter
        // mapping in ChartsTypeLoader all depend on this order.
        addItem(new ContributionRankGroup());
        addItem(new PopularRankGroup());
        addItem(new RoleRankTab());
        addItem(new AuthorRankGroup());
        addItem(new RichRankTab());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Seeds index 0 for the three tabs that show the spinner, so that each one opens on its
        // first entry.
        spinnerSelections.put(0, 0);
        spinnerSelections.put(1, 0);
        spinnerSelections.put(2, 0);
        spinner.setArrowWhite(false);
        spinner.setFocusable(true);
        spinner.setOnSpinnerListener(new SpinnerView.SpinnerListener() {
            @Override
            public void onOpen() {
                Analytics.trackEvent("action_leaderboards_cyclechoose");
            }

            @Override
            public void onItemSelected(int selectedIndex) {
                spinner.setTitleColor(R.color.font_black);
                // The choice is recorded first, so that coming back to this tab later restores the
                // same entry.
                spinnerSelections.put(getCurrentItem(), selectedIndex);
                ChartsQuery query = new ChartsQuery();
                query.setTab(getCurrentItem());
                // The role tab's list has no week entry (see refreshSpinner), so the same index
                // means a different period there. Example: index 1 gives "total" on tab 2 but
                // "month" on tab 0, and index 0 gives "month" on tab 2 but "week" elsewhere.
                if (getCurrentItem() == 2) {
                    if (selectedIndex == 0) {
                        query.setPeriod("month");
                        Analytics.trackEvent("action_leaderboards_role_cyclechoose_m");
                    } else if (selectedIndex == 1) {
                        query.setPeriod("total");
                        Analytics.trackEvent("action_leaderboards_role_cyclechoose_all");
                    }
                } else {
                    if (selectedIndex == 0) {
                        query.setPeriod("week");
                        Analytics.trackEvent("action_leaderboards_cyclechoose_w");
                    } else if (selectedIndex == 1) {
                        query.setPeriod("month");
                        Analytics.trackEvent("action_leaderboards_cyclechoose_m");
                    } else if (selectedIndex == 2) {
                        query.setPeriod("total");
                        Analytics.trackEvent("action_leaderboards_cyclechoose_all");
                    }
                }
                // A query is posted even when no branch matched; in that case its period stays
                // null.
                EventBus2.post(query);
            }
        });

        // Builds the three-entry list with index 0 selected before any page event has fired,
        // matching the first page.
        refreshSpinner(0, false);
        addPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // On tab 2 the stored index is looked up in the two-entry list, so only 0 or 1 can
                // be valid there; 2 would make refreshSpinner throw.
                if (position == 0 || position == 1 || position == 2) {
                    refreshSpinner(spinnerSelections.get(position), position == 2);
                    spinner.setVisibility(View.VISIBLE);
                } else {
                    spinner.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Builds the period labels and selects position: three labels normally, or two for the role
     * tab, which drops "周榜". Example: refreshSpinner(1, true) produces ["月榜", "总榜"] with the title
     * "总榜". A position at or beyond the list size makes get throw IndexOutOfBoundsException.
     */
    private void refreshSpinner(int position, boolean isRoleRank) {

        List<String> typeList = new ArrayList<>();
        if (!isRoleRank) {
            typeList.add("周榜");
        }
        typeList.add("月榜");
        typeList.add("总榜");
        spinner.setTitle(typeList.get(position));
        spinner.setData(typeList, position);
        spinner.setTitleColor(R.color.font_black);
    }

    /**
     * Wired up by ChartsFragment_ViewBinding, which calls this method from a debouncing click
     * listener.
     */
    @OnClick(R.id.toolbar_help)
    void helpClick() {
        Analytics.trackEvent("action_leaderboards_instructions");
        EventBus2.post(new ChartsHelpEvent());
    }

}
