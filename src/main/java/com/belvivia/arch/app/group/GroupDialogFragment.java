/*
 * Hosts tabbed pages in a dialog fragment: a ViewPager backed by GroupAdapter shows one fragment
 * per Group, and an optional TabLayout mirrors the pages. Setup follows the fragment lifecycle.
 * onCreate builds the adapter on the child or parent FragmentManager, and initView looks up the
 * pager and tabs. initData then wires the listeners, lets the subclass add groups in initItems,
 * and only after that attaches the adapter and tabs. Page changes and tab reselection are passed
 * to the presenter. The tab-style helpers rebuild or restyle each tab's custom text view from the
 * adapter's titles.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belvivia.arch.R;
import com.belvivia.arch.app.content.ContentDialogFragment;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;

public abstract class GroupDialogFragment<P extends GroupContract.Presenter> extends ContentDialogFragment<P>
        implements GroupContract.GroupView {

    /**
     * 分组的适配器
     */
    private GroupAdapter adapter;

    /**
     * 内容的分页控件
     */
    private ViewPager pager;

    /**
     * 分页控件对应的 id
     */
    private int pagerId = R.id.pager;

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
     * Read only in initData, so it must be set before then to install TabSelectedListener. Without
     * it, reselection never reaches the presenter and the enhanced styling is never applied.
     */
    private boolean tabListenerEnabled;

    /**
     * Tab index to scroll the tab strip to during initData; 0 means no scroll is scheduled.
     */
    private int scrollPosition;

    /**
     * 是否使用 {@link #getChildFragmentManager()} 作为内容容器。
     */
    private boolean childFragmentMode;

    public GroupDialogFragment() {
        // Set in the constructor, ahead of every lifecycle callback; the layout must provide
        // R.id.pager, while R.id.tab_layout may be absent because tabLayout is null-checked in
        // most places.
        getAppConfig().setLayoutId(R.layout.app_fragment_group);
    }

    public void setScrollPosition(int position) {
        scrollPosition = position;
    }

    /**
     * 设置是否使用 {@link #getChildFragmentManager()} 作为内容容器。
     *
     * @param childFragmentMode use child fragment manager
     */
    public void setUseChildFragmentManager(boolean childFragmentMode) {
        // Read in onCreate when the adapter is built, so it only takes effect if called before
        // onCreate.
        this.childFragmentMode = childFragmentMode;
    }

    /**
     * Swaps the custom view of the tab at position, detaching the old custom view from its parent
     * first. It then re-marks the selected tab's custom view as selected so its selected state
     * applies. It needs the tabs to exist, which is only after initData.
     */
    public void setTabCustomView(View v, int position) {
        if (v == null) return;
        TabLayout.Tab cTab = tabLayout.getTabAt(position);
        View oldView = cTab.getCustomView();
        if (oldView != null) {
            ViewParent parent = oldView.getParent();
            if (parent != null) {
                ViewGroup parentVG = (ViewGroup) parent;
                parentVG.removeView(oldView);
            }
        }
        cTab.setCustomView(v);
        // A selected tab with no custom view has nothing to mark.
        if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView() == null)
            return;
        tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().setSelected(true);

    }

    /**
     * Rebuilds every tab's custom view from app_tab_text_item with the adapter's title and fixed
     * styling. With 3 tabs and tab 1 selected, tab 1 gets 18 and the selected color, while tabs 0
     * and 2 get 14 and the normal color.
     */
    public void resetTabViews() {
        if (tabLayout == null) {
            return;
        }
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
            cTab.setCustomView(textView);

            if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView() == null)
                continue;
            tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().setSelected(true);
        }
    }

    /**
     * Works like resetTabViews but with caller-given sizes and color resource ids, and it keeps an
     * existing tab_text view instead of always inflating a new one. Sizes go to
     * TextView.setTextSize(float), which reads them as sp. Example: selectedIndex 2 styles tab 2
     * with selectedSize and the other tabs with unselectedSize.
     */
    public void updateTabTextStyle(int selectedIndex, @ColorRes int selectedColor, int selectedSize, @ColorRes int unselectedColor, int unselectedSize) {
        if (tabLayout == null) {
            return;
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab cTab = tabLayout.getTabAt(i);
            final View oldView = cTab.getCustomView();
            TextView textView = oldView != null ? (TextView) oldView.findViewById(R.id.tab_text) : null;
            // True only when no reusable tab_text view was found; then the newly inflated view
            // must be installed, whereas a reused view is restyled in place.
            boolean needToInitNewView = false;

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
                needToInitNewView = true;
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

            if (needToInitNewView) {
                cTab.setCustomView(textView);

                if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView() == null)
                    continue;
                tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().setSelected(true);
            }
        }
    }

    @CallSuper
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Set before the adapter is attached because FragmentStatePagerAdapter adds page fragments
        // into the container with this id. Two pagers on one FragmentManager therefore need
        // different ids through setPagerId.
        pager.setId(pagerId);
        pager.addOnPageChangeListener(new PageChangeListener());
        // Uses the value held at this moment; setOffscreenPageLimit calls made after initData
        // never reach the pager.
        pager.setOffscreenPageLimit(offscreenPageLimit);
        // The subclass adds its groups here, before setAdapter, so the pager sees the full page
        // count from the start.
        initItems();
        pager.setAdapter(adapter);
        if (tabLayout != null) {
            // setupWithViewPager builds one tab per page from the adapter's titles, so tabs appear
            // only for groups added in initItems.
            tabLayout.setupWithViewPager(pager);
            if (tabListenerEnabled) {
                tabLayout.addOnTabSelectedListener(new TabSelectedListener());
            }

            // Scrolling is posted rather than run now; see scrollToTabPosition.
            if (scrollPosition != 0) {
                scrollToTabPosition();
            }
        }
    }

    @Override
    public void setTabTextSize(int tabTextSize) {
        // Replaces every tab's custom view with a freshly inflated text item. tabLayout is used
        // without a null check, so this needs the tab layout and its tabs to exist.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab cTab = tabLayout.getTabAt(i);
            View v = LayoutInflater.from(getContext()).inflate(R.layout.app_tab_text_item, null);
            TextView textView = v.findViewById(R.id.tab_text);
            CharSequence title = getPageTitle(i);
            textView.setText(title);
            // A size of 0 or less keeps the text size from the item layout.
            if (tabTextSize > 0) textView.setTextSize(tabTextSize);
            // After setCustomView the tab owns the view, so its parent exists and that parent's
            // padding can be cleared.
            cTab.setCustomView(v);
            ((ViewGroup) v.getParent()).setPadding(0, 0, 0, 0);
        }
        if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView() == null) return;
        tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().setSelected(true);
    }

    @CallSuper
    @Override
    public void initView() {
        super.initView();
        // tabLayout stays null when the layout has no tab_layout; callers guard against that case.
        pager = findView(R.id.pager);
        tabLayout = (TabLayout) findView(R.id.tab_layout);
    }

    /**
     * Called from initData before the adapter is attached; implementations call addItem once per
     * page, in display order.
     */
    protected abstract void initItems();

    @Override
    public void selectPage(int position) {
        // Does nothing before initView has found the pager.
        if (pager != null) {
            pager.setCurrentItem(position);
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
        // The adapter exists only from onCreate on. FragmentStatePagerAdapter's default item
        // position keeps existing page fragments, so this mainly reflects changed counts and
        // titles.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks the FragmentManager that will own the page fragments.
        if (childFragmentMode) {
            adapter = new GroupAdapter(getChildFragmentManager(), this);
        } else {
            adapter = new GroupAdapter(getFragmentManager(), this);
        }
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        pager.addOnPageChangeListener(pageChangeListener);
    }

    protected void addItem(Group group) {
        // Groups added before onCreate are dropped because no adapter exists yet.
        if (adapter != null) {
            adapter.addItem(group);
        }
    }

    public Fragment getFragment(int position) {
        // instantiateItem returns the fragment the adapter already holds for that position, or
        // creates it through getItem.
        return (Fragment) adapter.instantiateItem(pager, position);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (adapter != null) {
            // Passes this fragment's visibility on to the page that setPrimaryItem recorded as
            // current.
            adapter.setPrimaryVisible(isVisibleToUser);
        }
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public CharSequence getPageTitle(int position) {
        // Returns null for a position with no group.
        return adapter.getPageTitle(position);
    }

    /**
     * 设置分页控件预加载多少页
     *
     * @param offscreenPageLimit 预加载多少页
     */
    public void setOffscreenPageLimit(int offscreenPageLimit) {
        // Read only in initData.
        this.offscreenPageLimit = offscreenPageLimit;
    }

    public void setTabTextEnhanced(boolean tabTextEnhanced) {
        // Read on each tab event, so it can be toggled at any time once the listener is installed.
        this.tabTextEnhanced = tabTextEnhanced;
    }

    public void setTabListenerEnabled(boolean tabListenerEnabled) {
        this.tabListenerEnabled = tabListenerEnabled;
    }

    /**
     * 设置分页控件对应的 id。
     *
     * @param pagerId 分页控件对应的 id
     */
    protected void setPagerId(int pagerId) {
        // Must be called before initData, where the id is applied.
        this.pagerId = pagerId;
    }

    public void scrollToTabPosition() {
        if (tabLayout != null) {
            // Posted so the scroll runs after the tab strip has been laid out.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.scrollToPosition(tabLayout, scrollPosition, scrollPosition);
                }
            });
        }
    }

    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Fires for both swipes and setCurrentItem calls, including those made by selectPage.
            getPresenter().onPageSelected(position);
        }
    }

    private class TabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Expects custom views containing tab_text, such as those from resetTabViews; tabs
            // without a custom view are skipped.
            if (tabTextEnhanced) {
                final View customView = tab.getCustomView();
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
                final View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = customView.findViewById(R.id.tab_text);
                    textView.setTextSize(14);
                    textView.setTextColor(ResourceHelper.getColor(R.color.tab_text_color));
                }
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Only reselection is reported from tabs; new selections reach the presenter through
            // the pager's listener.
            getPresenter().onTabReselected(tab.getPosition());
        }
    }
}
