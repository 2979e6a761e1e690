/*
 * Writes a new download state into one game's game_download_record row, optionally with the
 * downloaded size, update times and game size, then emits an empty string. Each constructor fills
 * a different subset of fields, and values left at zero or null are not written, so the row keeps
 * its earlier values for those columns.
 */
package com.belvivia.shanyi.download.task;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class DownloadStateUpdateTask implements ObservableOnSubscribe<String> {

    private int gameId;
    private int state;
    /**
     * Stays 0 unless the four-argument constructor gets isServerTime true; 0 means no time is
     * written.
     */
    private long updateTime;
    private long downloadSize;
    private DownloadRecord record;

    public DownloadStateUpdateTask(int gameId, int state) {
        this.gameId = gameId;
        this.state = state;
    }

    public DownloadStateUpdateTask(int gameId, int state, long downloadSize) {
        this.gameId = gameId;
        this.state = state;
        this.downloadSize = downloadSize;
    }

    public DownloadStateUpdateTask(int gameId, int state, long updateTime, boolean isServerTime) {
        this.gameId = gameId;
        this.state = state;
        if (isServerTime) {
            this.updateTime = updateTime;
        }
    }

    public DownloadStateUpdateTask(int gameId, int state, DownloadRecord record) {
        this.gameId = gameId;
        this.state = state;
        this.record = record;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        SQLiteDatabase database = AppServices.getDatabaseManager().getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // State 5 also resets the version column to 0.
        if (state == 5) {
            contentValues.put("version", 0);
        }
        contentValues.put("game_download_state", state);
        // 0 stands for "not given", so a downloaded size of 0 cannot be written through this
        // field.
        if (downloadSize != 0) {
            contentValues.put("download_size", downloadSize);
        }
        // With a record, values only move forward: new_update_time replaces both time columns only
        // if it is larger than update_time, and game_size 100 against a new size of 120 writes
        // 120, while a smaller new size is ignored.
        if (record != null) {
            if (record.getNewUpdateTime() > record.getUpdateTime()) {
                contentValues.put("service_update_time", record.getNewUpdateTime());
                contentValues.put("update_time", record.getNewUpdateTime());
            }
            if (record.getGameSize() < record.getNewGameSize()) {
                contentValues.put("game_size", record.getNewGameSize());
            }
        } else {
            if (updateTime != 0) {
                contentValues.put("service_update_time", updateTime);
                contentValues.put("update_time", updateTime);
            }
        }
        // Matches by game_id only; if no row matches, nothing changes and the empty string is
        // still emitted.
        database.update("game_download_record", contentValues, "game_id = " + gameId, null);
        emitter.onNext("");
    }

}
