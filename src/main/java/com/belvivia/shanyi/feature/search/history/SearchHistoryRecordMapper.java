/*
 * Builds a SearchHistoryRecord from the current cursor row, reading "_id" into the row id and
 * "keyword" into the keyword.
 */
package com.belvivia.shanyi.feature.search.history;

import android.database.Cursor;

import com.belvivia.arch.db.CursorMapper;
import com.belvivia.arch.util.CursorUtils;

public class SearchHistoryRecordMapper implements CursorMapper<SearchHistoryRecord> {

    @Override
    public SearchHistoryRecord fromCursor(Cursor cursor) {
        SearchHistoryRecord object = new SearchHistoryRecord();
        object.setRowId(CursorUtils.getLong(cursor, "_id"));
        // This literal must match SearchHistoryTable.keyword, or the keyword comes back unmatched.
        object.setKeyword(CursorUtils.getString(cursor, "keyword"));
        return object;
    }
}
