/*
 * Defines the game_search_history table by appending one keyword column to what BaseTable builds.
 */
package com.belvivia.shanyi.feature.search.history;

import com.belvivia.arch.db.BaseTable;

public class SearchHistoryTable extends BaseTable {

    public final static String tableName = "game_search_history";
    public static final String keyword = "keyword";

    public SearchHistoryTable() {
        setTableName("game_search_history");
    }

    @Override
    protected void appendColumns(StringBuilder sb) {
        //***** 添加表字段 *****//
        sb.append(keyword);
        sb.append(" TEXT ");
        // UNIQUE rejects a second row with the same keyword at the database level.
        sb.append(" UNIQUE");
    }

}
