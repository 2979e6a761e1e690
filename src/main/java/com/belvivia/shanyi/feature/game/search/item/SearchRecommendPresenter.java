/*
 * Binds one recommended game to its row and opens it on tap, according to its type. Type "2" opens
 * the game's tag as a link, and any other type opens its topic. A SearchHistoryEvent is posted for
 * every tap except a non-"2" game with no topic id.
 */
package com.belvivia.shanyi.feature.game.search.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.search.history.SearchHistoryEvent;

public class SearchRecommendPresenter extends
        ItemPresenter<SearchRecommendContract.View, SearchRecommendModel, PageView> implements
        SearchRecommendContract.Presenter {

    @Override
    protected void onLoadData() {
        Game game = getModel().getGame();
        getView().setName(game.getName());
        getView().setKeyword(game.getKeyword());
        getView().setIcon(game.getIcon());
    }

    @Override
    public void onClick(int position) {
        if ("2".equals(getModel().getGame().getType())){
            String gameTag = getModel().getGame().getTag();
            if (gameTag != null && gameTag.length() > 0){
                getItemContext().openLink(getModel().getGame().getTag());
                // The keyword and tag are joined by GameSearchPresenter's separator, so onEvent
                // records the entry and reloads history instead of searching.
                EventBus2.post(new SearchHistoryEvent(getModel().getGame().getKeyword() + ",,!&#" + gameTag));
            } else {
                // Without a tag, the plain keyword makes onEvent run a search for it.
                EventBus2.post(new SearchHistoryEvent(getModel().getGame().getKeyword()));
            }
        } else {
            String topicId = getModel().getGame().getTopicId();
            // With no topic id, nothing opens and no event is posted; only the analytics event
            // below is sent.
            if (topicId != null && topicId.length() > 0){
                getItemContext().openTopic(Integer.valueOf(topicId));
                EventBus2.post(new SearchHistoryEvent(getModel().getGame().getKeyword()));
            }
        }
        Analytics.trackEvent("search_recommend", "item", getModel().getGame().getKeyword());
    }
}
