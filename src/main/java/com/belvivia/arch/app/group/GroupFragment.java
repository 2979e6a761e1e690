/*
 * Hosts tabbed pages in a fragment: a ViewPager2 driven by GroupPager shows one fragment per
 * Group, alongside an optional TabLayout. In initData, the page callback and offscreen limit are
 * set first. GroupPager is then built from this fragment, the pager and the tab layout. After
 * that, the subclass fills it in initItems. Item, title and refresh calls all delegate to that
 * GroupPager. The presenter hears about page selection and tab reselection. The tab helpers
 * rebuild or restyle each tab's text view from the group names.
 */
package com.belvivia.arch.app.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorRes;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.belvivia.arch.R;
import com.belvivia.arch.app.content.ContentFragment;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;

import java.util.List;

public abstract class GroupFragment<P extends GroupContract.Presenter> extends ContentFragment<P>
        implements GroupContract.GroupView {

    /**
     * 分组的适配器
     */
    private GroupPager adapter;
    /**
     * 内容的分页控件
     */
    private ViewPager2 pager;
    /**
     * 预加载多少页
     */
    private int offscreenPageLimit = 3;
    /**
     * 分组的切换按钮
     */
    private TabLayout tabLayout;
    /**
     * 是否增强 Tab 文本，会根据选中状态显示不同的字号和颜色
     */
    private boolean tabTextEnhanced;
    /**
     * 是否setOnTabSelectedListener
     */
    private boolean tabListenerEnabled;

    /**
     * The layout must provide R.id.pager; R.id.tab_layout may be missing.
     */
    public GroupFragment() {
        getConfig().setLayoutId(R.layout.app_fragment_group2);
    }

    /**
     * Rebuilds each tab's custom view with fixed 18/14 styling like the dialog version, and tags
     * each text view with its index. When a callback is given, the tab's parent view becomes
     * clickable: clicking the third tab calls select() and then callback.onPageSelected(2). The
     * callback is invoked directly, not registered on the pager.
     */
    public void setupTabViews(ViewPager2.OnPageChangeCallback callback) {
        if (tabLayout == null) return;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab cTab = tabLayout.getTabAt(i);
            View v = LayoutInflater.from(getContext()).inflate(R.layout.app_tab_text_item, null);

            View oldView = cTab.getCustomView();
            if (oldView != null) {
                ViewParent parent = oldView.getParent();
                if (parent != null) {
                    ViewGroup parentVG = (ViewGroup) parent;
                    parentVG.removeView(oldView);
                }
            }

            TextView textView = v.findViewById(R.id.tab_text);
            CharSequence title = getPageTitle(i);
            textView.setText(title);

            if (tabLayout.getSelectedTabPosition() == i) {
                textView.setTextSize(18);
                textView.setTextColor(ResourceHelper.getColor(R.color.tab_text_selected_color));
            } else {
                textView.setTextSize(14);
                textView.setTextColor(ResourceHelper.getColor(R.color.tab_text_color));
            }
            // The click listener reads this tag, so each click reports its own tab's index.
            textView.setTag(i);
            cTab.setCustomView(textView);

            View tabView = cTab.getCustomView();
            if (callback != null && tabView != null) {
                ViewParent parent = tabView.getParent();
                if (parent != null) {
                    ViewGroup parentVG = (ViewGroup) parent;
                    parentVG.setClickable(true);
                    // Replaces any click listener previously set on that parent view.
                    parentVG.setOnClickListener(v1 -> {
                        cTab.select();
                        callback.onPageSelected((Integer) textView.getTag());
                    });
                }
            }
            if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView() == null)
                continue;
            tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().setSelected(true);
        }
    }

    @CallSuper
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registered before GroupPager exists, so selections made while the items are set up also
        // reach the presenter.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                getPresenter().onPageSelected(position);
            }
        });
        // ViewPager2 accepts only values of 1 or more, or its default of -1; 0 throws
        // IllegalArgumentException.
        pager.setOffscreenPageLimit(offscreenPageLimit);
        // The adapter is created here rather than in onCreate. addItem, setItems,
        // notifyDataChanged, getFragment and getPageTitle therefore only work from initItems on.
        adapter = new GroupPager(this, pager, tabLayout);
        initItems();
        // Installed only if setTabListenerEnabled(true) came before initData.
        if (tabLayout != null && tabListenerEnabled) {
            tabLayout.addOnTabSelectedListener(new TabSelectedListener());
        }
    }

    protected abstract void initItems();

    @Override
    public void setTabTextSize(int tabTextSize) {
        // Same rebuild as in the dialog version: a size of 0 or less keeps the layout's size, and
        // the tab view's padding is cleared after the item is attached.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab cTab = tabLayout.getTabAt(i);
            View v = LayoutInflater.from(getContext()).inflate(R.layout.app_tab_text_item, null);
            TextView textView = v.findViewById(R.id.tab_text);
            CharSequence title = getPageTitle(i);
            textView.setText(title);
            if (tabTextSize > 0) textView.setTextSize(tabTextSize);
            cTab.setCustomView(v);
            ((ViewGroup) v.getParent()).setPadding(0, 0, 0, 0);
        }
        if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView() == null) return;
        tabLayout
                .getTabAt(tabLayout.getSelectedTabPosition())
                .getCustomView()
                .setSelected(true);
    }

    @CallSuper
    @Override
    public void initView() {
        super.initView();
        pager = findView(R.id.pager);
        tabLayout = findView(R.id.tab_layout);
    }

    @Override
    public void selectPage(int position) {
        if (pager != null) {
            // The pager moves at once. The matching tab is selected 800 ms later, and only if a
            // tab exists at that index by then. This assumes tabLayout is present whenever the
            // pager is.
            pager.setCurrentItem(position);
            tabLayout.postDelayed(
                    () -> {
                        if (tabLayout.getTabAt(position) != null) {
                            tabLayout.getTabAt(position).select();
                        }
                    },
                    800);
        }
    }

    @Override
    public int getCurrentItem() {
        if (pager != null) {
            return pager.getCurrentItem();
        }
        return 0;
    }

    @Override
    public void notifyDataChanged() {
        adapter.refresh();
    }

    protected void addItem(Group group) {
        // Requires initData to have created the adapter.
        adapter.add(group);
    }

    public Fragment getFragment(int position) {
        return adapter.getFragment(position);
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public CharSequence getPageTitle(int position) {
        return adapter.getGroupName(position);
    }

    public void addPageChangeListener(ViewPager2.OnPageChangeCallback pageChangeCallback) {
        pager.registerOnPageChangeCallback(pageChangeCallback);
    }

    protected void setItems(List<Group> groups) {
        // Hands the whole list to GroupPager in one call, as an alternative to repeated addItem
        // calls.
        adapter.setGroups(groups);
    }

    /**
     * 设置分页控件预加载多少页
     *
     * @param offscreenPageLimit 预加载多少页
     */
    public void setOffscreenPageLimit(int offscreenPageLimit) {
        // Read once in initData.
        this.offscreenPageLimit = offscreenPageLimit;
    }

    public void setTabTextEnhanced(boolean tabTextEnhanced) {
        this.tabTextEnhanced = tabTextEnhanced;
    }

    public void setTabListenerEnabled(boolean tabListenerEnabled) {
        this.tabListenerEnabled = tabListenerEnabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        // setUserInputEnabled blocks only user swipes, and setCurrentItem still works. The call is
        // ignored before initView.
        if (pager != null)
            pager.setUserInputEnabled(enabled);
    }

    /**
     * Restyles tabs with caller-given sizes in sp and color resource ids, reusing an existing
     * tab_text view when there is one.
     */
    public void updateTabTextStyle(int selectedIndex, @ColorRes int selectedColor, int selectedSize, @ColorRes int unselectedColor, int unselectedSize) {
        if (tabLayout == null) {
            return;
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab cTab = tabLayout.getTabAt(i);
            final View oldView = cTab.getCustomView();
            TextView textView = oldView != null ? (TextView) oldView.findViewById(R.id.tab_text) : null;
            // Only a newly inflated view has to be installed into the tab.
            boolean needToInitView = textView == null;

            if (textView == null) {
                View v = LayoutInflater.from(getContext()).inflate(R.layout.app_tab_text_item, null);
                textView = v.findViewById(R.id.tab_text);
                if (oldView != null) {
                    ViewParent parent = oldView.getParent();
                    if (parent != null) {
                        ViewGroup parentVG = (ViewGroup) parent;
                        parentVG.removeView(oldView);
                    }
                }
            }
            CharSequence title = getPageTitle(i);
            textView.setText(title);
            if (selectedIndex == i) {
                textView.setTextSize(selectedSize);
                textView.setTextColor(ResourceHelper.getColor(selectedColor));
            } else {
                textView.setTextSize(unselectedSize);
                textView.setTextColor(ResourceHelper.getColor(unselectedColor));
            }
            ViewUtils.setSelectedStyle(textView, selectedIndex == i);

            if (needToInitView) {
                cTab.setCustomView(textView);

                if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView() == null)
                    continue;
                tabLayout
                        .getTabAt(tabLayout.getSelectedTabPosition())
                        .getCustomView()
                        .setSelected(true);
            }
        }
    }

    /**
     * Applies the same fixed 18/14 enhanced styling as the dialog version, and forwards
     * reselection to the presenter.
     */
    private class TabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tabTextEnhanced) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = customView.findViewById(R.id.tab_text);
                    textView.setTextSize(18);
                    textView.setTextColor(ResourceHelper.getColor(R.color.tab_text_selected_color));
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tabTextEnhanced) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = customView.findViewById(R.id.tab_text);
                    textView.setTextSize(14);
                    textView.setTextColor(ResourceHelper.getColor(R.color.tab_text_color));
                }
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            getPresenter().onTabReselected(tab.getPosition());
        }
    }
}
