/*
 * Defines the game_download_resource SQLite table: its column names, the column list BaseTable
 * receives through appendColumns, and the upgrade step for older databases.
 */
package com.belvivia.shanyi.feature.download.item;

import android.database.sqlite.SQLiteDatabase;

import com.belvivia.arch.db.BaseTable;
import com.belvivia.arch.db.DbUtils;

public class DownloadResourceTable extends BaseTable {

    public static final String TABLE_NAME = "game_download_resource";
    public static final String GAME_ID = "game_id";
    public static final String NAME = "name";
    public static final String GAME_NAME = "game_name";
    public static final String GAME_UPDATE = "game_update";
    public static final String FILE_PATH = "filepath";
    public static final String MD5 = "md5";
    public static final String TYPE = "type";
    public static final String SCENE = "scene";
    public static final String URL = "url";
    public static final String SIZE = "size";
    public static final String TASK_ID = "task_id";
    public static final String DELETE = "delete";
    public static final String ADD = "add";
    public static final String NORMAL = "normal";
    public static final String CHAPTER = "chapter";

    public DownloadResourceTable() {
        setTableName(TABLE_NAME);
    }

    /**
     * Each column is appended as "name TYPE, " with no comma after the last one. A column added at
     * the end therefore needs a comma added after game_update's type.
     */
    @Override
    protected void appendColumns(StringBuilder builder) {
        builder.append(GAME_ID);
        builder.append(" INTEGER, ");
        builder.append(NAME);
        builder.append(" VARCHAR, ");
        builder.append(GAME_NAME);
        builder.append(" VARCHAR, ");
        builder.append(MD5);
        builder.append(" VARCHAR, ");
        builder.append(TYPE);
        builder.append(" VARCHAR, ");
        builder.append(SCENE);
        builder.append(" VARCHAR, ");
        builder.append(URL);
        builder.append(" VARCHAR, ");
        builder.append(FILE_PATH);
        builder.append(" VARCHAR, ");
        builder.append(SIZE);
        builder.append(" INTEGER, ");
        builder.append(TASK_ID);
        builder.append(" INTEGER, ");
        builder.append(GAME_UPDATE);
        builder.append(" INTEGER ");
    }

    /**
     * Runs the migration only when upgrading from version 4 or lower.
     */
    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion <= 4) {
            // Only the presence of game_name is checked, but both columns are added together. This
            // keeps a repeated upgrade from failing on a duplicate game_name column.
            if (!DbUtils.hasColumn(db, TABLE_NAME, GAME_NAME)) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + GAME_NAME + " varchar ");
                // DEFAULT 0 gives existing rows game_update = 0 instead of NULL.
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + GAME_UPDATE + " INTEGER DEFAULT 0 ");
            }
        }
    }
}
