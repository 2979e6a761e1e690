/*
 * Declares the red_point_record table: a game id and three int time columns. The column names are
 * shared with MessageMapper. Renaming a constant changes both the schema and the read path, which
 * is why existing databases must be recreated.
 */
package com.belvivia.shanyi.redpoint;

import android.database.sqlite.SQLiteDatabase;

import com.belvivia.arch.db.BaseTable;

/**
 * 消息小红点，数据库管理
 */

public class MessageTable extends BaseTable {

    public static final String TABLE_NAME = "red_point_record";

    public static final String COLUMN_GAME_ID = "game_id";
    public static final String COLUMN_VOTE_TIME = "vote_time";
    public static final String COLUMN_ACHIEVE_TIME = "achieve_time";
    public static final String COLUMN_INFORMATION = "information";

    public MessageTable() {
        setTableName(TABLE_NAME);
    }

    @Override
    protected void appendColumns(StringBuilder builder) {
        builder.append(COLUMN_GAME_ID);
        builder.append(" INTEGER, ");
        builder.append(COLUMN_VOTE_TIME);
        builder.append(" INTEGER, ");
        builder.append(COLUMN_ACHIEVE_TIME);
        builder.append(" INTEGER, ");
        builder.append(COLUMN_INFORMATION);
        builder.append(" INTEGER");
    }

    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Databases older than version 7 get the table recreated; newer versions keep their rows
        // untouched.
        if (oldVersion < 7) {
            recreate(db);
        }
    }
}
