/*
 * Holds the search page's list items and the state flags that SearchPresenter reads and writes.
 * bindData turns a SearchResult into either a history block or a white divider. fillHotWords swaps
 * any earlier hot-word section for a header, a divider and one item per hot word. The keyword, the
 * previous keyword, the URL and the searched, pending, suggest and request flags decide when
 * suggestions appear and when the first page reloads. lockTemporarily clears the request flag for
 * 500 ms.
 */
package com.belvivia.shanyi.feature.search;

import android.os.Handler;
import android.view.Gravity;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.app.item.text.TextViewItemModel;
import com.belvivia.shanyi.feature.search.history.SearchHistoryItem;
import com.belvivia.shanyi.feature.search.item.SearchRecommendItem;

import java.util.ArrayList;
import java.util.List;

public class SearchCollection extends CollectionModel<SearchResult> {

    /**
     * Set after a search is launched; SearchPresenter reloads the first page and resets it when
     * the input is cleared or loses its last character.
     */
    private boolean searched;
    /**
     * Set after a search so that the next suggestion response is swallowed rather than opening the
     * dropdown.
     */
    private boolean searchPending;
    /**
     * Starts true; a suggestion click sets it false, so the next loadAssociations call only turns
     * it back on.
     */
    private boolean suggestEnabled = true;
    /**
     * Starts true; while it is false, showSuggestions drops incoming suggestions.
     */
    private boolean requestAllowed = true;
    private String keyword;
    private String lastKeyword;
    /**
     * When non-empty, doSearch opens this URL instead of the result page and stores keyword plus
     * SEPARATOR plus URL in history.
     */
    private String searchUrl;

    public String getKeyword() {
        return keyword;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public String getLastKeyword() {
        return lastKeyword;
    }

    public boolean isSuggestEnabled() {
        return suggestEnabled;
    }

    public boolean isSearched() {
        return searched;
    }

    public boolean isSearchPending() {
        return searchPending;
    }

    public boolean isRequestAllowed() {
        return requestAllowed;
    }

    @Override
    protected void bindData(SearchResult data, List<CollectionItem> items) {
        // History that StringUtils2 reports as non-empty becomes one history block; otherwise a
        // white divider takes its place.
        if (!StringUtils2.isEmpty(data.getHistory())) {
            items.add(new SearchHistoryItem(data.getHistory()));
        } else {
            items.add(DividerItemModel.WHITE);
        }
    }

    public void setSuggestEnabled(boolean suggestEnabled) {
        this.suggestEnabled = suggestEnabled;
    }

    public void setSearched(boolean searched) {
        this.searched = searched;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public void setLastKeyword(String lastKeyword) {
        this.lastKeyword = lastKeyword;
    }

    public void setSearchPending(boolean searchPending) {
        this.searchPending = searchPending;
    }

    void fillHotWords(List<SearchHotWord> words) {
        if (!StringUtils2.isEmpty(words)) {
            // 先移除已有的热门搜索项
            List<CollectionItem> list = new ArrayList<>();
            // Collects the header, every recommend item and the matching divider during the loop,
            // and removes them only afterwards, so the list is not changed while it is being
            // indexed.
            for (int i = 0; i < getData().size(); i++) {
                if (getData().get(i) instanceof SearchRecommendItem || getData().get(i) instanceof TextViewItemModel) {
                    list.add(getData().get(i));
                } else if (getData().get(i) instanceof DividerItemModel && getData().get(i).getSpanSize() == R.layout.app_item_divider_line_left_right) {
                    list.add(getData().get(i));
                }
            }
            // Removing the earlier section first means a repeated call does not stack a second
            // header and a second set of hot words.
            getData().removeAll(list);

            TextViewItemModel recommendItemModel = new TextViewItemModel("热门搜索");
            recommendItemModel.setTextSize(15);
            recommendItemModel.setBold(true);
            recommendItemModel.setGravity(Gravity.START);
            recommendItemModel.setTextColor(R.color.font_dark);
            // Padding values are converted from dp to pixels before they are stored on the header.
            recommendItemModel.setPadding(DimenUtils.dpToPx(16),
                    DimenUtils.dpToPx(16),
                    0,
                    DimenUtils.dpToPx(14));
            getData().add(recommendItemModel);
            getData().add(DividerItemModel.LINE_LEFT_RIGHT_STROKE);

            // Words are appended in the order the list gives; the sort value is not consulted
            // here.
            for (SearchHotWord word : words) {
                SearchRecommendItem item = new SearchRecommendItem();
                item.setHotWord(word);
                item.setLayoutId(R.layout.app_item_search_recommend);
                getData().add(item);
            }
        }
    }

    // 500 毫秒内不允许请求
    void lockTemporarily() {
        // A Handler built with no arguments uses the calling thread's Looper, so this must run on
        // a thread that has one. The lambda restores the flag on that thread after 500 ms.
        requestAllowed = false;
        new Handler().postDelayed(() -> SearchCollection.this.requestAllowed = true, 500L);
    }

    public void setRequestAllowed(boolean requestAllowed) {
        this.requestAllowed = requestAllowed;
    }
}
