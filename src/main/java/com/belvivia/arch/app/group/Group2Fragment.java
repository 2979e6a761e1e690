/*
 * Hosts a ViewPager2 of grouped pages with an optional TabLayout, on top of the content fragment's
 * state handling. initView finds the pager and tab views, and initData applies the page limit,
 * creates the GroupPager and then calls the subclass's initPages. Group-changing methods therefore
 * work only after initData has run. Page selection goes from a pager callback to the presenter,
 * and a tab reselection goes to the presenter through the optional listener. Several methods
 * replace each tab's view with a text view inflated from app_tab_text_item, so that titles can be
 * styled by size, color and boldness.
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
import com.belvivia.arch.app.content.Content2Fragment;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;

import java.util.List;

/**
 * 分组页基类。
 */
public abstract class Group2Fragment<P extends GroupContract.Presenter> extends
        Content2Fragment<P> implements GroupContract.GroupView {

    /**
     * Null until initData, so addGroup, setGroups, getPage, getPageTitle and notifyDataChanged
     * must not be called earlier.
     */
    private GroupPager pagerAdapter;
    private ViewPager2 viewPager;
    /**
     * 默认缓存页数为 3。
     */
    private int offscreenPageLimit = 3;

    /**
     * Read only in initData, so it must be set before that to take effect.
     */
    private boolean tabListenerEnabled;

    /**
     * Read on each tab selection event, so changing it takes effect on the next switch.
     */
    private boolean tabTextStyleEnabled;

    private TabLayout tabLayout;

    /**
     * The layout set here must contain the pager and tab_layout ids that initView looks up.
     */
    public Group2Fragment() {
        getViewConfig().setLayoutId(R.layout.app_fragment_group2);
    }

    @Override
    public void notifyDataChanged() {
        pagerAdapter.refresh();
    }

    /**
     * 添加一个页面。
     *
     * @param item
     *         页面。
     */
    protected void addGroup(Group item) {
        pagerAdapter.add(item);
    }

    /**
     * 获得指定位置的页面。
     */
    public Fragment getPage(int position) {
        return pagerAdapter.getFragment(position);
    }

    /**
     * 获取 tabLayout
     *
     * @return : tabLayout
     */
    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public CharSequence getPageTitle(int position) {
        return pagerAdapter.getGroupName(position);
    }

    @CallSuper
    @Override
    public void initView() {
        super.initView();
        viewPager = findView(R.id.pager);
        tabLayout = findView(R.id.tab_layout);
    }

    public void addPageChangeCallback(ViewPager2.OnPageChangeCallback onPageChangeCallback) {
        viewPager.registerOnPageChangeCallback(onPageChangeCallback);
    }

    /**
     * 设置页面。
     *
     * @param items
     *         页面列表。
     */
    protected void setGroups(List<Group> items) {
        pagerAdapter.setGroups(items);
    }

    /**
     * 设置预加载的页面数，默认是 3 页。
     *
     * @param pageLimit
     *         预加载的页面数。
     */
    public void setOffscreenPageLimit(int pageLimit) {
        // The value reaches the pager only in initData, so a later call has no effect.
        this.offscreenPageLimit = pageLimit;
    }

    /**
     * 开启/禁用默认 tab 选中时样式。
     */
    public void setTabTextStyleEnabled(boolean enable) {
        this.tabTextStyleEnabled = enable;
    }

    /**
     * 设置当前页面。
     *
     * @param index
     *         页面下标。
     */

    @Override
    public void selectPage(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
            // The tab is selected 800 ms after the pager moves, and only if a tab exists at that
            // index.
            tabLayout.postDelayed(() -> {
                if (tabLayout.getTabAt(index) != null) {
                    tabLayout.getTabAt(index).select();
                }

            }, 800);

        }
    }

    /**
     * 设置是否监听tab切换。
     */
    public void setTabListenerEnabled(boolean enabled) {
        this.tabListenerEnabled = enabled;
    }

    /**
     * 前后滑动 和tab栏点击开启禁用
     *
     * @param enable : 可用
     */
    public void setUserInputEnabled(boolean enable) {
        if (viewPager != null) {
            viewPager.setUserInputEnabled(enable);
        }
    }

    /**
     * 设置默认 tab 样式
     *
     * @param currentPosition   选中的position
     * @param selectTextColorRes 选中textView  颜色 R.color.tab_text_color 类型
     * @param selectTextSize    选中textView 尺寸
     * @param unSelectTextColorRes 未选中textView 颜色 R.color.tab_text_color 类型
     * @param unSelectTextSize  未选中textView 尺寸
     */
    public void styleTabs(int currentPosition, @ColorRes int selectTextColorRes, int selectTextSize,
                          @ColorRes int unSelectTextColorRes, int unSelectTextSize) {
        if (tabLayout == null) {
            return;
        }
        // Example: with three tabs and currentPosition 1, tab 1 gets the selected size, color and
        // bold text, and tabs 0 and 2 get the unselected values.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View customView = tab.getCustomView();
            TextView textView = null;
            boolean needInject = false;
            if (customView != null) {
                textView = customView.findViewById(R.id.tab_text);
            }
            // A tab whose custom view has no tab_text view gets a freshly inflated text view
            // instead. It is installed only after the styling below.
            if (textView == null) {
                needInject = true;
                View view = LayoutInflater.from(getContext()).inflate(R.layout.app_tab_text_item, null);
                textView = view.findViewById(R.id.tab_text);
                if (customView != null) {

                    // Detaches the old custom view from its parent so it is no longer shown in the
                    // tab.
                    ViewParent viewParent = customView.getParent();
                    if (viewParent != null) {
                        ViewGroup parentLayout = (ViewGroup) viewParent;
                        parentLayout.removeView(customView);
                    }
                }

            }
            textView.setText(getPageTitle(i));
            if (currentPosition == i) {
                textView.setTextSize(selectTextSize);
                textView.setTextColor(ResourceHelper.getColor(selectTextColorRes));
            } else {
                textView.setTextSize(unSelectTextSize);
                textView.setTextColor(ResourceHelper.getColor(unSelectTextColorRes));
            }
            ViewUtils.setBold(textView, currentPosition == i);
            if (needInject) {
                tab.setCustomView(textView);
                // Marks the selected tab's new custom view as selected, so the selected state of a
                // color state list applies to it.
                if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView() != null) {
                    tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().setSelected(true);
                }

            }

        }
    }

    /**
     * 设置tablayout 点击监听 及 样式
     *
     * @param onPageChangeCallback
     */
    public void buildTabViews(final ViewPager2.OnPageChangeCallback onPageChangeCallback) {
        if (tabLayout == null) {
            return;
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Unlike styleTabs, this always inflates a new text view for each tab. It uses fixed
            // sizes: 18 when selected and 14 otherwise.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.app_tab_text_item, null);
            View customView = tab.getCustomView();
            if (customView != null) {
                ViewParent viewParent = customView.getParent();
                if (viewParent != null) {
                    ViewGroup parentLayout = (ViewGroup) viewParent;
                    parentLayout.removeView(customView);
                }
            }
            TextView textView = view.findViewById(R.id.tab_text);
            textView.setText(getPageTitle(i));
            if (tabLayout.getSelectedTabPosition() == i) {
                textView.setTextSize(18);
                textView.setTextColor(ResourceHelper.getColor(R.color.tab_text_selected_color));
            } else {
                textView.setTextSize(14);
                textView.setTextColor(ResourceHelper.getColor(R.color.tab_text_color));
            }
            // The tab index is kept in the tag, which the click handler below reads back as the
            // page position.
            textView.setTag(i);
            tab.setCustomView(textView);

            View newCustomView = tab.getCustomView();
            if (onPageChangeCallback != null && newCustomView != null) {
                ViewParent viewParent = newCustomView.getParent();
                if (viewParent != null) {
                    ViewGroup tabView = (ViewGroup) viewParent;
                    tabView.setClickable(true);
                    // Clicking the tab's container selects the tab and reports the tab's index to
                    // the given callback directly.
                    tabView.setOnClickListener(v -> {
                        tab.select();
                        onPageChangeCallback.onPageSelected((Integer) textView.getTag());
                    });
                }
            }

            // The check repeats on each pass of the loop. It skips the marking only while the
            // selected tab has no custom view yet.
            if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView() == null) {
                continue;
            }

            tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().setSelected(true);
        }
    }

    /**
     * 获得当前页面下标。
     */
    @Override
    public int getCurrentItem() {
        // Returns 0 when the pager has not been found yet.
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }


    /**
     * 动态设置tab大小。
     *
     * @param size : tab size
     */
    @Override
    public void setTabTextSize(int size) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.app_tab_text_item, null);
            TextView textView = view.findViewById(R.id.tab_text);
            textView.setText(getPageTitle(i));
            // A size of zero or less keeps the size from the inflated layout and only replaces the
            // view and the title.
            if (size > 0) {
                textView.setTextSize(size);
            }
            // Here the whole inflated view becomes the custom view. Its new parent's padding is
            // then cleared so the text fills the tab.
            tab.setCustomView(view);
            ((ViewGroup) view.getParent()).setPadding(0, 0, 0, 0);
        }

        if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView() == null) {
            return;
        }
        tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().setSelected(true);
    }

    @CallSuper
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The callback is registered before the adapter exists, and it sends each page change to
        // the presenter.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                getPresenter().onPageSelected(position);
            }
        });
        viewPager.setOffscreenPageLimit(offscreenPageLimit);
        // The adapter must exist before initPages, because subclasses fill it there through
        // addGroup or setGroups.
        pagerAdapter = new GroupPager(this, viewPager, tabLayout);
        initPages();

        // Tab text restyling on selection, and forwarding of reselection, are active only if
        // enabled before initData and a tab layout exists.
        if (tabLayout != null && tabListenerEnabled) {
            tabLayout.addOnTabSelectedListener(new TabSelectionListener());
        }
    }

    protected abstract void initPages();

    private class TabSelectionListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tabTextStyleEnabled) {
                View view = tab.getCustomView();
                if (view != null) {
                    // findViewById also matches the view itself, so this works whether the custom
                    // view is the tab_text view or a layout that contains it.
                    TextView textView = view.findViewById(R.id.tab_text);
                    textView.setTextSize(18);
                    textView.setTextColor(ResourceHelper.getColor(R.color.tab_text_selected_color));
                }
            }
        }


        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tabTextStyleEnabled) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = view.findViewById(R.id.tab_text);
                    textView.setTextSize(14);
                    textView.setTextColor(ResourceHelper.getColor(R.color.tab_text_color));
                }
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Reselection is always sent to the presenter, whether or not text styling is enabled.
            getPresenter().onTabReselected(tab.getPosition());
        }
    }
}
