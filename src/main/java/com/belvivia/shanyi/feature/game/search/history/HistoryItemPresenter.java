/*
 * Fills one list row, chosen by the model's layout id, with either circle banner titles or
 * search-history words, and routes taps. A banner tap with a numeric refer opens that game. Any
 * other tap opens the link stored after the separator, if there is one, and then posts a
 * SearchHistoryEvent for GameSearchPresenter.onEvent.
 */
package com.belvivia.shanyi.feature.game.search.history;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.rx.ObserverAdapter;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.circle.CircleItem;
import com.belvivia.shanyi.feature.game.search.GameSearchModel;
import com.belvivia.shanyi.feature.game.search.GameSearchPresenter;

import java.util.List;

public class HistoryItemPresenter extends
		ItemPresenter<HistoryItemContract.View, HistoryItemModel, PageView> implements
		HistoryItemContract.Presenter {

	@Override
	protected void onLoadData() {
		// Cleared first, so each load rebuilds the row from the model.
		getView().clearItems();
		if (getModel().getLayoutId() == R.layout.app_item_circle_banner){
			if (getModel().getCircleItems() != null){
				for (CircleItem item : getModel().getCircleItems()){
					getView().showItem(item.getTitle(), item.getId());
				}
			}
		} else {
			for (HistoryRecord item : getModel().getRecords()) {
				// History entries pass "0" as refer, and onItemClick opens a game only for the
				// banner layout.
				getView().showItem(item.getWord(), "0");
			}
			if (getModel().getRecords().size() == 0){
				getView().setContentVisible(false);
			} else {
				getView().setContentVisible(true);
			}
		}

	}

	@Override
	public void onItemClick(String text, String refer) {

		if (getModel().getLayoutId() == R.layout.app_item_circle_banner && NumberUtils.isNumber(refer)){
			getItemContext().openGame(Integer.parseInt(refer));
			Analytics.trackEvent("main_recommend", "item", text);
		} else {
			Analytics.trackEvent("game_tag_search_history_item");
			if (text != null && text.contains(",,!&#")){
				// An entry "abc" + separator + "u" splits into index 1 "u", which opens as a link;
				// the full text still goes into the event.
				String word = text.split(",,!&#")[1];
				getItemContext().openLink(word);
			}
			EventBus2.post(new SearchHistoryEvent(text));
		}
	}

	@Override
	public void deleteAll() {
		Analytics.trackEvent("game_tag_search_history_delete_all");
		AppServices.getGameService().clearSearchHistory().subscribe(new ObserverAdapter() {

		});
		getView().setContentVisible(false);
		try {
			GameSearchModel gameSearchModel = ((GameSearchPresenter)getParentPresenter()).getModel();
			List<?> models = gameSearchModel.getItems();
			// Removes the parent list's first item and redraws it; any exception from the casts or
			// the removal is caught and ignored.
			models.remove(0);
			((GameSearchPresenter)getParentPresenter()).getView().notifyDataChanged();
		} catch (Exception e) {
		}
	}
}
