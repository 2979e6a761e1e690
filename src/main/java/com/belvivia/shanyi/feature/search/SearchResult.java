/*
 * Payload for the search page's first load: a paged list of games, plus the search history and the
 * games under "recommend_games". SearchCollection.bindData reads only the history.
 */
package com.belvivia.shanyi.feature.search;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.search.history.SearchHistoryRecord;

import java.util.List;

public class SearchResult extends PagedList<Game> {

    /**
     * With no annotation, Gson maps this field from the JSON key "history"; the constructor can
     * also set it directly.
     */
    private List<SearchHistoryRecord> history;
    @SerializedName("recommend_games")
    private List<Game> recommendGames;

    public SearchResult(List<SearchHistoryRecord> history) {
        this.history = history;
    }

    public List<SearchHistoryRecord> getHistory() {
        return history;
    }

    public List<Game> getRecommendGames() {
        return recommendGames;
    }

    public void setHistory(List<SearchHistoryRecord> history) {
        this.history = history;
    }

    public void setRecommendGames(List<Game> recommendGames) {
        this.recommendGames = recommendGames;
    }
}
