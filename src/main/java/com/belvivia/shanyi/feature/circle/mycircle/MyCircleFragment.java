/*
 * Shows the my-circle tab group with a search button. A search click is logged and handed to the
 * presenter, and the two tabs are added in a fixed order that sets their page indexes.
 */
package com.belvivia.shanyi.feature.circle.mycircle;

import butterknife.OnClick;

import com.belvivia.arch.app.group.GroupFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.circle.mycircle.list.MyCircleListTab;
import com.belvivia.shanyi.feature.circle.mycircle.manage.CircleTagManageTab;

public class MyCircleFragment extends GroupFragment<MyCircleContract.Presenter> implements
        MyCircleContract.View2 {

    public MyCircleFragment() {
        getConfig().setTitleRes(R.string.my_tags);
        getConfig().setLayoutId(R.layout.app_fragment_user_my_circle);
    }

    @OnClick(R.id.circle_search)
    void searchClicked() {
        Analytics.trackEvent("circle_mycircle_serch");
        getPresenter().openSearch();
    }

    @Override
    protected void initItems() {
        // The order sets the page indexes: the follow list is 0 and the manage tab is 1.
        // MyCirclePresenter relies on these in selectPage and onTabReselected.
        addItem(new MyCircleListTab());
        addItem(new CircleTagManageTab());
    }
}
