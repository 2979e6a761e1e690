/*
 * Shows the list of followed circles, with an empty state and a "more" button. The "more" button
 * opens the leaderboard through the presenter and logs the click. Rows are drawn by CircleAdapter.
 */
package com.belvivia.shanyi.feature.circle.mycircle.list;

import butterknife.OnClick;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.circle.circle.item.CircleAdapter;

public class MyCircleListFragment extends
        CollectionFragment<MyCircleListContract.Presenter> implements MyCircleListContract.View2 {

    public MyCircleListFragment() {
        getConfig().setLayoutId(R.layout.app_fragment_circle_tags);
        getConfig().setTitleRes(R.string.my_tags);

        // This empty state shares its message and image with the empty item that
        // MyCircleListItemBuilder adds for an empty page.
        getEmptyState().setMessageRes(R.string.my_circle_attention_empty);
        getEmptyState().setIconRes(R.mipmap.app_img_no_data);
        addCollectionType(CircleAdapter.class);
    }

    /**
     * Opens the leaderboard first and then logs the event.
     */
    @OnClick(R.id.more_tag)
    void onMoreClick(){
        getPresenter().openLeaderboard();
        Analytics.trackEvent("circle_focustab_leaderboard");
    }
}
