/*
 * Fills the history block from its SearchHistoryItem and handles clicks on it. When the span size
 * equals the circle-banner layout, the block shows circles tagged with their ids. Otherwise it
 * shows history records tagged "0", and the block is hidden when there are none. A chip click
 * opens a circle, opens a stored URL, or posts a SearchEvent. Clear-all also removes the first
 * item from the host list.
 */
package com.belvivia.shanyi.feature.search.history;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.circle.Circle;
import com.belvivia.shanyi.feature.search.SearchCollection;
import com.belvivia.shanyi.feature.search.SearchPresenter;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

/**
 * 游戏搜索历史记录
 *
 */
public class HistoryItemPresenter extends ItemPresenter<HistoryItemContract.HistoryItemView, SearchHistoryItem, PageView>
        implements HistoryItemContract.Presenter {

    @Override
    protected void onNormalState() {
        // Chips are rebuilt from scratch on each bind, so a recycled view does not keep old
        // entries.
        getView().clearHistoryItems();
        if (getModel().getSpanSize() == R.layout.app_item_circle_banner) {
            // In circle mode a null list returns without changing visibility.
            if (getModel().getCircles() == null) {
                return;
            }
            for (Circle circle : getModel().getCircles()) {
                getView().addHistoryItem(circle.getName(), circle.getId());
            }
        } else {
            // This branch requires a non-null history list.
            for (SearchHistoryRecord record : getModel().getHistories()) {
                getView().addHistoryItem(record.getKeyword(), "0");
            }
            if (getModel().getHistories().size() == 0) {
                getView().setHistoryVisible(false);
            } else {
                getView().setHistoryVisible(true);
            }
        }
    }

    @Override
    public void clearHistory() {
        Analytics.trackEvent("game_tag_search_history_delete_all");
        // The clear request is not awaited; the block is hidden immediately.
        AppServices.getGameService().clearSearchHistory().subscribe(new ErrorHandlingObserver() {

        });
        getView().setHistoryVisible(false);
        // Removes the host list's first item and redraws it. Any exception from the casts or from
        // an empty list is swallowed, so the block stays hidden either way.
        try {
            ((SearchCollection) ((SearchPresenter) getHost()).getModel()).getData().remove(0);
            ((SearchPresenter) getHost()).getView().notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onHistoryClick(String text, String tag) {
        // A circle chip with a numeric tag such as "42" opens circle 42. A non-numeric tag falls
        // through to the search path.
        if (getModel().getSpanSize() == R.layout.app_item_circle_banner && NumberUtils.isNumeric(tag)) {
            getRouter().openCircleDetail(Integer.parseInt(tag));
            Analytics.trackEventWithValue("main_recommend", "item", text);
            return;
        }
        Analytics.trackEvent("game_tag_search_history_item");
        SearchEvent event = new SearchEvent(text);
        // A stored "keyword,,!&#url" entry opens its second part directly. SEPARATOR holds no
        // regex metacharacters, so split matches it literally. The event is still posted, with
        // search set to false.
        if (text != null && text.contains(SearchPresenter.SEPARATOR)) {
            getRouter().openUrl(text.split(SearchPresenter.SEPARATOR)[1]);
            event.setSearch(false);
        }
        EventBus2.post(event);
    }
}
