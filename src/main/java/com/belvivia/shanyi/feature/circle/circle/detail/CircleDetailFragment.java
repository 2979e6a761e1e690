/*
 * Fragment for a circle's detail page: a list of several item types under a toolbar and a tab bar
 * that change as the list scrolls. The constructor turns on reporting of the visible range and the
 * scroll offset. updateTabBar and updateToolbar adjust these bars from a list position and scroll
 * offsets. Tabs are 1-based orders on the presenter side and 0-based positions in the TabLayout,
 * so selecting a tab adds one and setCurrentTab subtracts one. The post button forwards to
 * postTopic.
 */
package com.belvivia.shanyi.feature.circle.circle.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.util.ColorUtils;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.TabSelectedListener;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.tab.TabItemAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.app.item.viewmore.ViewMoreAdapter;
import com.belvivia.shanyi.feature.circle.circle.item.CircleAdapter;
import com.belvivia.shanyi.feature.circle.topic.item.TopicAdapter;
import com.belvivia.shanyi.feature.game.item.GameAdapter;
import com.belvivia.shanyi.feature.information.item.InformationItemAdapter;

import java.util.List;

public class CircleDetailFragment extends CollectionDialogFragment<CircleDetailContract.Presenter>
        implements CircleDetailContract.CircleDetailView, View.OnClickListener {
    /**
     * Bound by the generated CircleDetailFragment_ViewBinding, unlike the other views, which are
     * looked up with findView.
     */
    @BindView(R.id.appbar)
    Toolbar toolbar;
    private LinearLayout tabContainer;
    private TabLayout tabLayout;
    private View topView;
    private ImageView postButton;
    private int scrollThreshold;

    public CircleDetailFragment() {
        setReportVisibleRange(true);
        setReportOffset(true);
        getAppConfig().setTitleRes(R.string.circle_tag_detail);
        getDefaultState().setMessageRes(R.string.circle_gone);
        getDefaultState().setIconRes(R.mipmap.app_img_404_empty);
        getAppConfig().setLayoutId(R.layout.app_fragment_circle_detail);
        addCollectionType(TabItemAdapter.class);
        addCollectionType(GameAdapter.class);
        addCollectionType(TopicAdapter.class);
        addCollectionType(CircleAdapter.class);
        addCollectionType(DividerAdapter.class);
        addCollectionType(ViewMoreAdapter.class);
        addCollectionType(InformationItemAdapter.class);
        // 70 dp converted to pixels. updateTabBar shows the tabs once the tracked item's top is
        // above this line.
        scrollThreshold = DimenUtils.dpToPx(70.0F);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Tab position 0 is sent as order 1, matching setCurrentTab, which subtracts one.
        tabLayout.addOnTabSelectedListener(new TabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 选中切换请求不同Tab
                getPresenter().selectTab(tab.getPosition() + 1);
            }
        });
        postButton.setOnClickListener(this);

    }

    @Override
    public void hidePostButton() {
        // INVISIBLE keeps the button's layout space, unlike GONE.
        postButton.setVisibility(View.INVISIBLE);
    }


    @Override
    public void initView() {
        super.initView();
        tabContainer = findView(R.id.tab_lin);
        tabLayout = findView(R.id.tab_layout);
        postButton = findView(R.id.topic_post);
        topView = findView(R.id.top_view);
    }

    @Override
    public void setCurrentTab(int order) {
        // Returns quietly when no tab exists at the index. For example, order 0 gives index -1,
        // and getTabAt returns null.
        if (tabLayout.getTabAt(order - 1) == null) {
            return;
        }
        tabLayout.getTabAt(order - 1).select();
    }

    @Override
    public void hideKeyboard() {
        if (KeyboardUtils.isKeyboardActive()) {
            KeyboardUtils.hideKeyboardFrom(getActivity().getWindow().getDecorView());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_post:
                getPresenter().postTopic();
                break;
            default:
                break;
        }
    }

    @Override
    public void updateTabBar(int position) {
        // Nothing changes while recyclerView is null.
        if (recyclerView == null) {
            return;
        }
        // Position 0 always hides the tab container.
        if (position == 0) {
            ViewUtils.setVisible(tabContainer, false);
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // findViewByPosition gives null for an item that is not currently laid out, which leaves
        // the tab container as it was.
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }
        // For example, with a threshold of 210 px, an item top of 150 shows the tabs and a top of
        // 300 hides them.
        ViewUtils.setVisible(tabContainer, view.getTop() < scrollThreshold);
    }

    @Override
    public void addTabs(List<String> tabList) {
        for (String name : tabList) {
            tabLayout.addTab(tabLayout.newTab().setText(name));
        }
    }

    @Override
    public void updateToolbar(int maxOffset, int offset, String title) {
        // 按偏移量计算标题栏背景的显示比例
        float alphaDis = maxOffset / 2 - 60;
        if (offset > alphaDis) {
            // For example, offset 285 with alphaDis 190 gives 1.5, which the next line clamps to
            // 1.
            float offs = offset / alphaDis;
            offs = offs > 1 ? 1 : offs;
            // The same blended colour goes to both the toolbar and the top view, so the strip
            // above the toolbar matches it.
            int color = ColorUtils.blendColor(offs, ResourceHelper.getColor(R.color.white));
            toolbar.setBackgroundColor(color);
            topView.setBackgroundColor(color);
            if (StringUtils2.isEmpty(title)) {
                toolbar.setTitle(R.string.circle_tag_detail);
            } else {
                toolbar.setTitle(title);
            }
            // Past the fade point the bar uses the black return icon. Below that point the
            // backgrounds are transparent, the icon is white and the title is cleared.
            toolbar.setNavigationIcon(R.mipmap.app_icon_return_black);
        } else {
            topView.setBackgroundColor(ResourceHelper.getColor(R.color.transparent));
            toolbar.setBackgroundColor(ResourceHelper.getColor(R.color.transparent));
            toolbar.setNavigationIcon(R.mipmap.app_icon_return_white);
            toolbar.setTitle("");
        }
    }
}
