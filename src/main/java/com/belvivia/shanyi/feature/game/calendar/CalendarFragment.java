/*
 * Shows seven day pages as tabs, one per weekday. It builds a CalendarPageItem for days 1 to 7 and
 * gives each tab a custom text view. It also marks a tab selected by prefixing "周" to its title
 * and removing it again. CalendarPresenter drives bindTabs and updateTabSelection as pages change.
 */
package com.belvivia.shanyi.feature.game.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.belvivia.arch.app.group.GroupDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.calendar.page.CalendarPageItem;

public class CalendarFragment extends GroupDialogFragment<CalendarContract.Presenter> implements
        CalendarContract.CalendarView {

    /**
     * Sets the title and layout in the constructor, so the configuration is in place before any
     * lifecycle call runs.
     */
    public CalendarFragment() {
        getAppConfig().setTitleRes(R.string.calendar_title);
        getAppConfig().setLayoutId(R.layout.app_fragment_group_download);
    }

    /**
     * Replaces every tab's view with a freshly inflated text item titled by getPageTitle(i), so
     * any earlier "周" prefix is lost.
     */
    @Override
    public void bindTabs() {
        TabLayout tabLayout = getTabLayout();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            View customView = LayoutInflater.from(getContext())
                    .inflate(R.layout.app_tab_text_item, null);
            TextView tabText = (TextView) customView.findViewById(R.id.tab_text);
            tabText.setText(getPageTitle(i));
            tabAt.setCustomView(customView);
            ((ViewGroup) tabAt.getCustomView().getParent()).setPadding(0, 0, 0, 0);
        }
        // 将当前选中的tab设为选中状态
        if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView() == null) {
            return;
        }
        tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().setSelected(true);
    }

    /**
     * Returns without effect for a missing tab or one not yet bound by bindTabs. When selected,
     * title X becomes 周X. When deselected, replace strips every "周" from the title.
     */
    @Override
    public void updateTabSelection(int letterPosition, boolean isSelected) {
        TabLayout tabLayout = getTabLayout();
        TabLayout.Tab tabAt = tabLayout.getTabAt(letterPosition);
        if (tabAt == null || tabAt.getCustomView() == null) {
            return;
        }
        TextView tabTitle = tabAt.getCustomView().findViewById(R.id.tab_text);
        CharSequence title = tabTitle.getText();
        String titleStr = title.toString();
        tabTitle.setText(isSelected ? "周" + titleStr : titleStr.replace("周", ""));
        // 修改checked状态
        if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView() == null) {
            return;
        }
        tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().setSelected(true);
    }

    @Override
    public void initData(Bundle data) {
        // The limit matches the seven day pages created in initItems.
        setOffscreenPageLimit(7);
        super.initData(data);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void initItems() {
        // The loop runs i = 1 to 7, so each page's weekday is 1-based while tab positions are
        // 0-based.
        for (int i = 1; i < 8; i++) {
            CalendarPageItem item = new CalendarPageItem(i);
            addItem(item);
        }
    }
}
