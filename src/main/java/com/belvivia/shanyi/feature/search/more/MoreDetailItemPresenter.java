/*
 * Presenter for the "see more" row. It titles the row after the item's search type and, on click,
 * posts a SearchTypeEvent that SearchResultPresenter handles by selecting that type's tab, then
 * logs an analytics event.
 */
package com.belvivia.shanyi.feature.search.more;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.search.result.SearchTypeEvent;
import com.belvivia.shanyi.route.PageView;

public class MoreDetailItemPresenter extends ItemPresenter<MoreDetailItemContract.View2, MoreDetailItem, PageView>
        implements MoreDetailItemContract.Presenter {

    @Override
    protected void onNormalState() {

        // The title is a fixed prefix followed by the search type's name.
        getView().showTitle("\u67e5\u770b\u66f4\u591a\u76f8\u5173" + getModel().getSearchType().getName());

    }

    @Override
    public void onMoreClick() {
        // The event goes over EventBus2, not a direct call, so the row needs no reference to the
        // result page.
        EventBus2.post(new SearchTypeEvent(getModel().getSearchType()));
        Analytics.trackEventWithValue("aciton_home_recommend", "type", ResourceHelper.getStringOrEmpty(R.string.view_more));
    }
}
