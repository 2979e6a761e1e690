/*
 * Tabbed circle page built on GroupFragment. It creates three child groups, refreshes some of them
 * when their tab becomes current, and forwards post and search taps to the presenter. Its views
 * and click handlers are wired through the matching ViewBinding class.
 */
package com.belvivia.shanyi.feature.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.group.GroupFragment;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.circle.circle.CircleCircleGroup;
import com.belvivia.shanyi.feature.circle.label.TagGroup;
import com.belvivia.shanyi.feature.circle.plaza.PlazaGroup;

public class CircleFragment extends GroupFragment<CircleContract.Presenter> implements CircleContract.View2 {

    @BindView(R.id.topic_post)
    ImageView postEnter;
    @BindView(R.id.toolbar_view)
    View toolbarView;
    CircleCircleGroup circleListFragment;
    TagGroup labelFragment;
    PlazaGroup plazaFragment;

    public CircleFragment() {
        setTabTextEnhanced(true);
        setTabListenerEnabled(true);
        getConfig().setLayoutId(R.layout.app_fragment_group_circle);
    }

    @Override
    protected void initItems() {
        // The addItem order sets the tab positions: 0 circle list, 1 plaza, 2 tags. The page
        // switch below and the presenter's analytics and post-button logic rely on these indices.
        labelFragment = new TagGroup();
        plazaFragment = new PlazaGroup();
        circleListFragment = new CircleCircleGroup();
        addItem(circleListFragment);
        addItem(plazaFragment);
        addItem(labelFragment);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        ViewUtils.fitStatusBar(toolbarView);
        setupTabViews(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        // The null checks cover a callback that arrives before initItems has
                        // created the groups.
                        if (circleListFragment != null) {
                            circleListFragment.refresh();
                        }
                        break;
                    case 1:
                        // The plaza tab is not refreshed on selection.
                        break;
                    case 2:
                        if (labelFragment != null) {
                            labelFragment.refresh();
                        }
                        break;
                    default:
                        break;
                }


            }
        });

    }

    @Override
    public void setPostEnterVisible(boolean isVisible) {
        // The presenter calls this to hide the post button on the tags tab.
        ViewUtils.setVisible(postEnter, isVisible);
    }

    @OnClick(R.id.topic_post)
    void postClicked() {
        getPresenter().onPostClick();
    }

    @OnClick(R.id.circle_search)
    void searchClicked() {
        getPresenter().onSearchClick();
    }

}
