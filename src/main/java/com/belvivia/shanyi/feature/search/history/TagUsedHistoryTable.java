/*
 * Defines the tag_used_history table with tag id, name and type text columns, and adds the type
 * column when upgrading older databases.
 */
package com.belvivia.shanyi.feature.search.history;

import android.database.sqlite.SQLiteDatabase;

import com.belvivia.arch.db.BaseTable;
import com.belvivia.arch.db.DbUtils;

public class TagUsedHistoryTable extends BaseTable {

    public final static String tableName = "tag_used_history";
    public static final String tagId = "tag_id";
    public static final String name = "name";
    public static final String type = "type";

    public TagUsedHistoryTable() {
        setTableName(TagUsedHistoryTable.tableName);
    }

    @Override
    protected void appendColumns(StringBuilder sb) {
        //***** 添加表字段 *****//
        sb.append(TagUsedHistoryTable.tagId);
        // Commas go only between columns; a new column after type needs a comma added after type.
        sb.append(" VARCHAR, ");
        sb.append(TagUsedHistoryTable.name);
        sb.append(" VARCHAR, ");
        sb.append(TagUsedHistoryTable.type);
        sb.append(" VARCHAR ");

    }

    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For example, an upgrade from version 8 adds type unless it already exists; the column
        // check avoids an ALTER that would fail on a duplicate column. From version 9 or later
        // nothing runs.
        if (oldVersion < 9 && !DbUtils.hasColumn(db,
                TagUsedHistoryTable.tableName, TagUsedHistoryTable.type)) {
            String sql = "ALTER TABLE " + TagUsedHistoryTable.tableName
                    + " ADD " + TagUsedHistoryTable.type + " varchar ";
            db.execSQL(sql);
        }
    }
}
