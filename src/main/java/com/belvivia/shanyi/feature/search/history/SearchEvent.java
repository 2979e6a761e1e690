/*
 * Message that carries a history keyword to the search page. updateView and search both default to
 * true; a history click on a URL entry sets search to false, so the page records the entry without
 * searching.
 */
package com.belvivia.shanyi.feature.search.history;

/**
 * 搜索的事件
 *
 */
public class SearchEvent {

    private String keyword;
    /**
     * When true and the keyword is plain, the receiver writes the keyword into the input and shows
     * the clear button.
     */
    private boolean updateView = true;
    private boolean search = true;

    public SearchEvent(String keyword) {
        this.keyword = keyword;
    }

    public SearchEvent(String text, boolean search) {
        this.keyword = text;
        this.search = search;
    }

    public String getKeyword() {
        return keyword;
    }

    public boolean isUpdateView() {
        return updateView;
    }

    public boolean isSearch() {
        return search;
    }

    public void setUpdateView(boolean updateView) {
        this.updateView = updateView;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
