/*
 * Maps DownloadRecord to and from rows of DownloadRecordTable, using that table's column
 * constants. toValues builds a full row for a write, giftToValues builds a small row from a Gift,
 * and fromCursor rebuilds a record from a query row. Writing and reading are not symmetric.
 * toValues stores the record's updateTime under SERVICE_UPDATE_TIME and the current server time
 * under UPDATE_TIME, and fromCursor reads UPDATE_TIME back into updateTime. NEW_GAME_SIZE and
 * NEW_UPDATE_TIME are read here but never written.
 */
package com.belvivia.shanyi.feature.download.item;

import static com.belvivia.shanyi.feature.download.item.DownloadRecordTable.COVER;
import static com.belvivia.shanyi.feature.download.item.DownloadRecordTable.DOWNLOAD_SIZE;
import static com.belvivia.shanyi.feature.download.item.DownloadRecordTable.FILEPATH;
import static com.belvivia.shanyi.feature.download.item.DownloadRecordTable.GAME_DOWNLOAD_STATE;
import static com.belvivia.shanyi.feature.download.item.DownloadRecordTable.GAME_ID;
import static com.belvivia.shanyi.feature.download.item.DownloadRecordTable.GAME_SIZE;
import static com.belvivia.shanyi.feature.download.item.DownloadRecordTable.LOOKED;
import static com.belvivia.shanyi.feature.download.item.DownloadRecordTable.MINI_GAME;
import static com.belvivia.shanyi.feature.download.item.DownloadRecordTable.NAME;
import static com.belvivia.shanyi.feature.download.item.DownloadRecordTable.NEW_GAME_SIZE;
import static com.belvivia.shanyi.feature.download.item.DownloadRecordTable.NEW_UPDATE_TIME;
import static com.belvivia.shanyi.feature.download.item.DownloadRecordTable.PLAY;
import static com.belvivia.shanyi.feature.download.item.DownloadRecordTable.SERVICE_UPDATE_TIME;
import static com.belvivia.shanyi.feature.download.item.DownloadRecordTable.TASK_ID;
import static com.belvivia.shanyi.feature.download.item.DownloadRecordTable.UPDATE_SIZE;
import static com.belvivia.shanyi.feature.download.item.DownloadRecordTable.UPDATE_TIME;
import static com.belvivia.shanyi.feature.download.item.DownloadRecordTable.VERSION;

import android.content.ContentValues;
import android.database.Cursor;

import com.belvivia.arch.db.CursorMapper;
import com.belvivia.arch.util.CursorUtils;
import com.belvivia.arch.util.DateFormats;
import com.belvivia.shanyi.feature.pay.Gift;
import com.belvivia.shanyi.util.ServerTimeManager;

public class DownloadRecordConverter implements CursorMapper<DownloadRecord> {

    /**
     * Puts no _id, newGameSize or newUpdateTime, so a caller that needs those columns must set
     * them separately.
     */
    public static ContentValues toValues(DownloadRecord record) {
        ContentValues values = new ContentValues();
        values.put(GAME_ID, record.getGameId());
        values.put(NAME, record.getName());
        values.put(PLAY, record.getPlay());
        values.put(COVER, record.getCover());
        values.put(VERSION, record.getVersion());
        values.put(GAME_SIZE, record.getGameSize());
        values.put(UPDATE_SIZE, record.getUpdateSize());
        values.put(GAME_DOWNLOAD_STATE, record.getGameDownloadState());
        // The record's own updateTime is kept as the service time here, because UPDATE_TIME is
        // overwritten on the next line.
        values.put(SERVICE_UPDATE_TIME, record.getUpdateTime());
        values.put(DOWNLOAD_SIZE, record.getDownloadSize());
        // UPDATE_TIME takes the server clock when the conversion runs, not the record's field.
        // Each save therefore refreshes it and can move the record in compareTo's newest-first
        // order after a reload.
        values.put(UPDATE_TIME, ServerTimeManager.getInstance().getServerTime());
        values.put(TASK_ID, record.getTaskId());
        values.put(FILEPATH, record.getFilepath());
        values.put(LOOKED, record.getLooked());
        values.put(MINI_GAME, record.getMiniGame());
        return values;
    }

    /**
     * 游戏相关礼包的下载记录item
     */
    public static ContentValues giftToValues(Gift record) {
        ContentValues values = new ContentValues();
        values.put(GAME_ID, record.getId());
        values.put(NAME, record.getName());
        // Gift rows get the gift id as GAME_ID and a fixed size and state; no other columns are
        // put.
        values.put(GAME_SIZE, 666666);
        values.put(GAME_DOWNLOAD_STATE, 1);
        // Unlike toValues, UPDATE_TIME here is parsed from the gift's own time string instead of
        // taken from the server clock.
        values.put(UPDATE_TIME, DateFormats.parseTimestamp(record.getUpdateTime()));
        return values;
    }

    /**
     * Reads the row id from the literal "_id" column and the other fields from the table
     * constants. The later-added columns looked and mini_game are read last.
     */
    @Override
    public DownloadRecord fromCursor(Cursor cursor) {
        DownloadRecord record = new DownloadRecord();
        record.setRowId(CursorUtils.getInt(cursor, "_id"));
        record.setGameId(CursorUtils.getInt(cursor, GAME_ID));
        record.setName(CursorUtils.getString(cursor, NAME));
        record.setVersion(CursorUtils.getInt(cursor, VERSION));
        record.setPlay(CursorUtils.getString(cursor, PLAY));
        record.setCover(CursorUtils.getString(cursor, COVER));
        record.setGameSize(CursorUtils.getLong(cursor, GAME_SIZE));
        record.setUpdateSize(CursorUtils.getLong(cursor, UPDATE_SIZE));
        record.setUpdateTime(CursorUtils.getLong(cursor, UPDATE_TIME));
        record.setGameDownloadState(CursorUtils.getInt(cursor, GAME_DOWNLOAD_STATE));
        record.setServiceUpdateTime(CursorUtils.getInt(cursor, SERVICE_UPDATE_TIME));
        record.setDownloadSize(CursorUtils.getLong(cursor, DOWNLOAD_SIZE));
        record.setTaskId(CursorUtils.getInt(cursor, TASK_ID));
        record.setFilepath(CursorUtils.getString(cursor, FILEPATH));
        record.setNewUpdateTime(CursorUtils.getLong(cursor, NEW_UPDATE_TIME));
        record.setNewGameSize(CursorUtils.getLong(cursor, NEW_GAME_SIZE));
        // Both reads share one try block. If either throws IllegalStateException, both fall back,
        // so a failure on mini_game also resets an already read looked value to 0.
        try {
            record.setLooked(CursorUtils.getInt(cursor, LOOKED));
            record.setMiniGame(CursorUtils.getInt(cursor, MINI_GAME));
            // A stored 0 becomes 1, the same default that setMiniGameText applies.
            if (record.getMiniGame() == 0) {
                record.setMiniGame(1);
            }
        } catch (IllegalStateException e) {
            record.setLooked(0);
            record.setMiniGame(1);
        }
        return record;
    }
}
