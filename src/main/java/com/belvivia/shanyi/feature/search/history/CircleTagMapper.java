/*
 * Converts CircleTag objects to and from rows of the tag-usage table. Both directions use the
 * TagUsedHistoryTable column constants, so what is written and what is read stay aligned.
 */
package com.belvivia.shanyi.feature.search.history;

import android.content.ContentValues;
import android.database.Cursor;

import com.belvivia.arch.db.CursorMapper;
import com.belvivia.arch.util.CursorUtils;
import com.belvivia.shanyi.feature.circle.CircleTag;

public class CircleTagMapper implements CursorMapper<CircleTag> {

    /**
     * Puts only id, name and type; no row id column is set.
     */
    public static ContentValues toContentValues(CircleTag object) {
        ContentValues cv = new ContentValues();
        cv.put(TagUsedHistoryTable.tagId, object.getId());
        cv.put(TagUsedHistoryTable.name, object.getName());
        cv.put(TagUsedHistoryTable.type, object.getType());
        return cv;
    }

    @Override
    public CircleTag fromCursor(Cursor cursor) {
        CircleTag object = new CircleTag();
        object.setId(CursorUtils.getString(cursor, TagUsedHistoryTable.tagId));
        object.setName(CursorUtils.getString(cursor, TagUsedHistoryTable.name));
        object.setType(CursorUtils.getString(cursor, TagUsedHistoryTable.type));
        return object;
    }
}
