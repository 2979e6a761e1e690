/*
 * Shows tab texts in a TabLayout, selects the initial tab, and reports each later tab selection to
 * the presenter by position.
 */
package com.belvivia.shanyi.feature.app.item.tab;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.shanyi.R;

import java.util.List;

/**
 * Tab 视图。
 *
 */
public class TabViewHolder extends AbstractViewHolder<TabItemContract.Presenter> implements TabItemContract.TabItemView,
        TabLayout.OnTabSelectedListener {

    private TabLayout tabLayout;

    public TabViewHolder(View view) {
        super(view);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        tabLayout = findView(R.id.tab_layout);
    }

    @Override
    public void showTabs(List<String> tabs) {
        // A matching tab count means the tabs were already added, so the list is not appended
        // again on rebind.
        if (tabLayout.getTabCount() == tabs.size()) {
            return;
        }
        for (String text : tabs) {
            tabLayout.addTab(tabLayout.newTab().setText(text));
        }
    }

    @Override
    public void setSelectedTab(int position) {
        // Attached before selecting, so this selection also reaches the presenter; selecting the
        // tab that is already current goes to onTabReselected instead.
        tabLayout.addOnTabSelectedListener(this);
        try {
            // getTabAt gives null outside the tab range, such as -1 for a model index of 0, so
            // nothing is selected then.
            if (tabLayout != null && tabLayout.getTabAt(position) != null) {
                tabLayout.getTabAt(position).select();
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        getPresenter().selectTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
