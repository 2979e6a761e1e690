/*
 * Reads rows of the local game_download_record table and emits them once as a sorted list of
 * DownloadRecord when subscribed. The constructor used decides the SQL filter: a positive gameId
 * limits the query to one game, while a positive state filters on game_download_state, alone or
 * together with secondState, either as an included or an excluded set. setMode, called before
 * subscribing, can then keep only mini games or only non-mini games. Rows are converted by
 * DownloadRecordConverter, adjacent rows with the same game_id collapse into one, and the list is
 * sorted by DownloadRecord's natural order.
 */
package com.belvivia.shanyi.download.task;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvivia.arch.util.CursorUtils;
import com.belvivia.shanyi.download.DownloadManager2;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;
import com.belvivia.shanyi.feature.download.item.DownloadRecordConverter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadRecordListTask implements ObservableOnSubscribe<List<DownloadRecord>> {

    /**
     * Fields a constructor leaves at 0 or false switch off their filter, since each SQL branch
     * below needs a value above zero.
     */
    private int state;
    private int gameId;
    private boolean exclude;
    private int secondState;
    /**
     * 0 means no mini-game filter; setMode sets 1 (non-mini only) or 2 (mini only).
     */
    private int mode;

    public DownloadRecordListTask(int state, int secondState, boolean exclude) {
        this.state = state;
        this.secondState = secondState;
        this.exclude = exclude;
    }

    public DownloadRecordListTask(int state, boolean exclude) {
        this.state = state;
        this.exclude = exclude;

    }

    public DownloadRecordListTask(int gameId) {
        this.gameId = gameId;
    }

    public DownloadRecordListTask() {
    }

    @Override
    public void subscribe(ObservableEmitter<List<DownloadRecord>> emitter) throws Exception {
        SQLiteDatabase db = AppServices.getDatabaseManager().getReadableDatabase();
        String sql = "select * from game_download_record ";
        if (gameId > 0) {
            sql = "select * from game_download_record where game_id = " + gameId;
        }
        // One state: with exclude and state 3 this appends "not in (3)", otherwise "= 3".
        if (state > 0 && secondState <= 0) {
            if (exclude) {
                sql = sql + "where game_download_state not in (" + state + ")";
            } else {
                sql = sql + "where game_download_state = " + state;
            }
        }
        // Two states: state 2 and secondState 4, not excluding, gives "in (2,4) or version = 4",
        // which also returns rows whose version column is 4 whatever their state.
        if (state > 0 && secondState > 0) {
            if (exclude) {
                sql = sql + "where game_download_state not in (" + state + "," + secondState + ")";
            } else if (state == 4 || secondState == 4) {
                sql = sql + "where game_download_state in (" + state + "," + secondState + ") or version = 4";
            } else {
                sql = sql + "where game_download_state in (" + state + "," + secondState + ")";
            }
        }
        Cursor cursor = db.rawQuery(sql, null);
        // The cursor count only presizes the list; skipped rows leave it shorter.
        List<DownloadRecord> records = new ArrayList<>(cursor.getCount());
        DownloadRecordConverter converter = new DownloadRecordConverter();
        DownloadRecord record = null;
        while (cursor.moveToNext()) {
            int gameId = CursorUtils.getInt(cursor, "game_id");
            // Only the record just converted is compared, so duplicate game_ids are dropped only
            // when they are adjacent in cursor order.
            if (record != null && record.getGameId() == gameId) {
                continue;
            }
            record = converter.fromCursor(cursor);
            // special records are only returned when queried by their own game id
            if (record.getGameId() == DownloadManager2.PLAYER_GAME_ID || record.getGameSize() == 666666L) {
                // this.gameId is the constructor filter, while the local gameId holds the row's
                // value; with the default filter of 0 no special record is ever added.
                if (this.gameId == gameId) {
                    records.add(record);
                }
                continue;
            }
            if (this.mode > 0) {
                if (mode == 2) {
                    if (record.isMiniGame()) {
                        records.add(record);
                    }
                } else {
                    if (!record.isMiniGame()) {
                        records.add(record);
                    }
                }
            } else {
                records.add(record);
            }
        }
        cursor.close();
        // Sorting needs DownloadRecord to be Comparable; the emitter gets a single onNext and no
        // onComplete.
        Collections.sort(records);
        emitter.onNext(records);
    }

    /**
     * Once called, the mode can no longer go back to 0 (no mini-game filter).
     */
    public void setMode(boolean isMini){
        this.mode = isMini ? 2 : 1;
    }
}
