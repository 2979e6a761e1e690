/*
 * One stored search keyword, with its row id inherited from RowEntity.
 */
package com.belvivia.shanyi.feature.search.history;

import com.belvivia.shanyi.feature.app.RowEntity;

public class SearchHistoryRecord extends RowEntity {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
