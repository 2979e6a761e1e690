/*
 * Shows the tag page: a four-column grid of followed circles in a section that can be hidden, and
 * a vertical list of hot circles. initData creates both adapters with empty lists and routes their
 * clicks to the presenter. The presenter later pushes data through showAttentionTags and
 * showHotTags, which need initData to have run first. The action header and the seven-day rank
 * button also call the presenter.
 */
package com.belvivia.shanyi.feature.circle.label;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.content.ContentFragment;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.circle.Circle;
import com.belvivia.shanyi.route.AppNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签 <br>
 * <p>
 *
 */
public class TagFragment extends ContentFragment<TagContract.Presenter>
        implements TagContract.View2 {

    @BindView(R.id.tag_attention_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tag_recommends_recycler_view)
    RecyclerView recyclerView2;
    @BindView(R.id.tag_attention_layout)
    View attentionLayout;

    private MyTagAdapter myTagAdapter;

    private HotTagAdapter hotTagAdapter;

    public TagFragment() {
        getConfig().setLayoutId(R.layout.app_fragment_tag);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // GridLayoutManager extends LinearLayoutManager, so the four columns scroll vertically.
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        myTagAdapter = new MyTagAdapter(new ArrayList<>());
        myTagAdapter.setListener(circleId -> getPresenter().openCircle(circleId));
        recyclerView.setAdapter(myTagAdapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView2.setLayoutManager(layoutManager2);
        hotTagAdapter = new HotTagAdapter(new ArrayList<>());
        hotTagAdapter.setListener(new HotTagAdapter.Listener() {
            @Override
            public void onTagClick(int id) {
                getPresenter().openCircle(id);
            }

            @Override
            public void onLoginRequired() {
                ((AppNavigator) getRouter()).requireLogin();
            }
        });
        recyclerView2.setAdapter(hotTagAdapter);
    }

    @Override
    public void setAttentionVisible(boolean show) {
        ViewUtils.setVisibleOrGone(attentionLayout, show);
    }

    @Override
    public void showAttentionTags(List<Circle> tags) {
        // Replaces the grid's contents; TagPresenter caps this list at eight circles.
        myTagAdapter.setList(tags);
    }

    @OnClick(R.id.tag_action)
    void actionClicked() {
        getPresenter().openMyCircles();
    }

    @OnClick(R.id.tag_7day_rank)
    void day7rankClicked() {
        Analytics.trackEvent("circle_tag_hottag_leaderboard");
        getPresenter().openLeaderboard();
    }


    @Override
    public void showHotTags(List<Circle> tags) {
        // Replaces the hot list, and binding restyles each follow button from that circle's
        // attention flag.
        hotTagAdapter.setList(tags);
    }

}
