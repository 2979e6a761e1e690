/*
 * Defines the game_download_record table through column name constants, the column list used when
 * the table is created, and the upgrade steps for older databases. The converter reads and writes
 * rows through the same constants, so a renamed constant changes both the schema and the mapping.
 * Each ALTER in onUpgrade first checks hasColumn, so an upgrade does not fail when a column
 * already exists. Every branch depends only on oldVersion, so one upgrade can run more than one of
 * them.
 */
package com.belvivia.shanyi.feature.download.item;

import android.database.sqlite.SQLiteDatabase;

import com.belvivia.arch.db.BaseTable;
import com.belvivia.arch.db.DbUtils;

public class DownloadRecordTable extends BaseTable {

    public static final String TABLE_NAME = "game_download_record";

    public static final String GAME_ID = "game_id";
    public static final String VERSION = "version";
    public static final String NAME = "name";
    public static final String UPDATE_SIZE = "update_size";
    public static final String GAME_SIZE = "game_size";
    public static final String NEW_GAME_SIZE = "new_game_size";
    public static final String COVER = "cover";
    public static final String UPDATE_TIME = "update_time";
    public static final String NEW_UPDATE_TIME = "new_update_time";
    public static final String SERVICE_UPDATE_TIME = "service_update_time";
    public static final String DOWNLOAD_SIZE = "download_size";
    public static final String PLAY = "play";
    public static final String GAME_DOWNLOAD_STATE = "game_download_state";
    public static final String TASK_ID = "task_id";
    public static final String FILEPATH = "filepath";
    public static final String LOOKED = "looked";
    public static final String MINI_GAME = "mini_game";


    public DownloadRecordTable() {
        setTableName(TABLE_NAME);
    }

    /**
     * Appends comma-separated column definitions. The last entry has no trailing comma, so adding
     * a column after MINI_GAME also means changing its " INTEGER " to end with ", ".
     */
    @Override
    protected void appendColumns(StringBuilder sb) {
        sb.append(GAME_ID);
        sb.append(" INTEGER, ");
        sb.append(VERSION);
        sb.append(" INTEGER, ");
        sb.append(UPDATE_SIZE);
        sb.append(" INTEGER, ");
        sb.append(NAME);
        sb.append(" VARCHAR, ");
        sb.append(COVER);
        sb.append(" VARCHAR, ");
        sb.append(PLAY);
        sb.append(" VARCHAR, ");
        sb.append(GAME_SIZE);
        sb.append(" INTEGER, ");
        sb.append(GAME_DOWNLOAD_STATE);
        sb.append(" INTEGER, ");
        sb.append(UPDATE_TIME);
        sb.append(" INTEGER, ");
        sb.append(SERVICE_UPDATE_TIME);
        sb.append(" INTEGER, ");
        sb.append(DOWNLOAD_SIZE);
        sb.append(" INTEGER, ");
        sb.append(TASK_ID);
        sb.append(" INTEGER, ");
        sb.append(FILEPATH);
        sb.append(" VARCHAR, ");
        sb.append(NEW_GAME_SIZE);
        sb.append(" INTEGER, ");
        sb.append(NEW_UPDATE_TIME);
        sb.append(" INTEGER, ");
        sb.append(LOOKED);
        sb.append(" INTEGER, ");
        sb.append(MINI_GAME);
        sb.append(" INTEGER ");

    }

    /**
     * Example paths: from version 3, the first branch adds the task, path and new-size/time
     * columns and looked, then mini_game is added. From 4, only new_game_size, new_update_time and
     * mini_game are added. From 5 to 7, only mini_game is added, and from 8 or later nothing
     * changes.
     */
    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 4) {
            // Only task_id is checked, so the four columns are treated as a group. If task_id
            // already exists, filepath and the two new_ columns are not added by this step.
            if (!DbUtils.hasColumn(db, TABLE_NAME, TASK_ID)) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + TASK_ID
                        + " INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + FILEPATH
                        + " varchar");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + NEW_GAME_SIZE
                        + " INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + NEW_UPDATE_TIME
                        + " INTEGER DEFAULT 0");
            }
            if (!DbUtils.hasColumn(db, TABLE_NAME, LOOKED)) {
                // Existing rows get looked = 1, which reads as looked. fromCursor's fallback, by
                // contrast, uses 0.
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + LOOKED
                        + " INTEGER DEFAULT 1");
            }
        } else if (oldVersion == 4) {
            if (!DbUtils.hasColumn(db, TABLE_NAME, NEW_GAME_SIZE)) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + NEW_GAME_SIZE
                        + " INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + NEW_UPDATE_TIME
                        + " INTEGER DEFAULT 0");
            }
        }
        if (oldVersion < 8) {
            if (!DbUtils.hasColumn(db, TABLE_NAME, MINI_GAME)) {
                // Default 1 matches DownloadRecord's miniGame default, so older rows read back
                // with isMiniGame false.
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + MINI_GAME
                        + " INTEGER DEFAULT 1");
            }
        }

    }
}
