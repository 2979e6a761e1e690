/*
 * Declares the my_topic_record SQLite table, which stores each saved topic as a JSON string with
 * its circle id, topic id and save time. The record tasks read and write rows through these column
 * constants. The table is created on upgrades from schema versions below 4.
 */
package com.belvivia.shanyi.feature.circle.topic.record;

import android.database.sqlite.SQLiteDatabase;

import com.belvivia.arch.db.BaseTable;

public class MyTopicRecordTable extends BaseTable {

    public static final String TABLE_NAME = "my_topic_record";

    public static final String COLUMN_CIRCLE_ID = "circle_id";
    public static final String COLUMN_TOPIC_ID = "topic_id";
    public static final String COLUMN_TOPIC = "topic";
    public static final String COLUMN_PUB_TIME = "pub_time";

    public MyTopicRecordTable() {
        setTableName(TABLE_NAME);
    }

    @Override
    protected void appendColumns(StringBuilder sb) {
        // No primary key or unique constraint is declared, so inserting the same topic id twice
        // stores two rows.
        sb.append(COLUMN_CIRCLE_ID).append(" INTEGER, ");
        sb.append(COLUMN_TOPIC_ID).append(" VARCHAR, ");
        sb.append(COLUMN_TOPIC).append(" VARCHAR, ");
        sb.append(COLUMN_PUB_TIME).append(" INTEGER");
    }

    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading from 3 to any newer version creates the table, while upgrading from 4 or later
        // leaves it alone.
        if (oldVersion < 4) {
            createTable(db);
        }
    }
}
