/*
 * List item for the history block. It holds search history records, or circles for the banner
 * mode.
 */
package com.belvivia.shanyi.feature.search.history;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.circle.Circle;

import java.util.List;

public class SearchHistoryItem extends CollectionItem {

    private List<SearchHistoryRecord> histories;
    private List<Circle> circles;

    /**
     * The constructor fixes the history layout; circles stays null until setCircles is called.
     */
    public SearchHistoryItem(List<SearchHistoryRecord> histories) {
        setLayoutId(R.layout.app_item_game_search_history);
        this.histories = histories;
    }

    public List<Circle> getCircles() {
        return circles;
    }

    public List<SearchHistoryRecord> getHistories() {
        return histories;
    }

    public void setCircles(List<Circle> circles) {
        this.circles = circles;
    }

    public void setHistories(List<SearchHistoryRecord> histories) {
        this.histories = histories;
    }

}
