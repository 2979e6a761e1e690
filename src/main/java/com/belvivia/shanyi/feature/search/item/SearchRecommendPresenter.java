/*
 * Presenter for a search recommendation row. It reads the item's hot word, uses the word's sort
 * value as the rank for the view's display calls, and on click routes by the hot word's type.
 * Every click posts a SearchEvent with setUpdateView(false) and logs an analytics event.
 */
package com.belvivia.shanyi.feature.search.item;

import android.text.TextUtils;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.search.SearchHotWord;
import com.belvivia.shanyi.feature.search.history.SearchEvent;
import com.belvivia.shanyi.route.PageView;

public class SearchRecommendPresenter
		extends ItemPresenter<SearchRecommendContract.View2, SearchRecommendItem, PageView>
		implements SearchRecommendContract.Presenter {

	@Override
	protected void onNormalState() {
		SearchHotWord hotWord = getModel().getHotWord();
		// The sort value is passed as rank to the cover, author and icon calls. A sort above zero
		// makes the holder use its ranked layout.
		getView().showCover(hotWord.getCover(), hotWord.getSort());
		getView().showName(hotWord.getWord());
		getView().showAuthor(hotWord.getAuthor(),hotWord.getSort());
		getView().showIcon(hotWord.getImgUrl(), hotWord.getSort());
	}

	@Override
	public void onItemClick(int position) {
		// Type "2" words open their URL when one is set. Without a URL they post a plain
		// SearchEvent with true as the second argument.
		if ("2".equals(getModel().getHotWord().getType())) {
			String url = getModel().getHotWord().getUrl();
			if (!TextUtils.isEmpty(url)) {
				getRouter().openUrl(getModel().getHotWord().getUrl());
				// The posted text is the word and the URL joined by a fixed separator, and false
				// is the second argument.
				SearchEvent event = new SearchEvent(getModel().getHotWord().getWord()+",,!&#"+url, false);
				event.setUpdateView(false);
				EventBus2.post(event);
			} else {
				SearchEvent event = new SearchEvent(getModel().getHotWord().getWord(), true);
				event.setUpdateView(false);
				EventBus2.post(event);
			}
		} else {
			String id = getModel().getHotWord().getGameId();
			// Other types post the word. When a game id is present, the game detail page opens and
			// the event is marked with setSearch(false).
			SearchEvent event = new SearchEvent(getModel().getHotWord().getWord());
			if(!TextUtils.isEmpty(id)){
				getRouter().openGameDetail(Integer.valueOf(id));
				event.setSearch(false);
			}
			event.setUpdateView(false);
			EventBus2.post(event);
		}
		// The analytics event name follows the same rule as the layout: sort above zero logs
		// "hotsearch_searchtopic", otherwise "search_recommend", with the word as the value.
		Analytics.trackEventWithValue(getModel().getHotWord().getSort() > 0 ? "hotsearch_searchtopic" : "search_recommend", "item", getModel().getHotWord().getWord());
	}
}
