package com.belvivia.shanyi.feature.game.tag;

/**
 * Carries the tag keyword from the presenter to the activity through EventBus2.
 */
public class SearchEvent {

    private String keyword;

    public SearchEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
