/*
 * Completes a resource update for one game, all inside one database transaction. It removes stored
 * JSON or files for the given resources through DownloadManager2, deletes the game's resource rows
 * flagged with scene "delete", and turns rows flagged "add" into "normal". These flags are the
 * ones GameRecordSaveTask writes. An empty string is emitted at the end.
 */
package com.belvivia.shanyi.download.task;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.download.DownloadManager2;
import com.belvivia.shanyi.feature.download.item.DownloadResource;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class GameResourceSaveTask implements ObservableOnSubscribe<String> {

    private int gameId;
    private List<DownloadResource> resources;

    public GameResourceSaveTask(int gameId, List<DownloadResource> resources) {
        this.gameId = gameId;
        this.resources = resources;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        SQLiteDatabase database = AppServices.getDatabaseManager().getWritableDatabase();
        database.beginTransaction();
        try {
            // A null or empty list skips removal, but the row cleanup below still runs.
            if (StringUtils2.isNotEmpty(resources)) {
                for (DownloadResource resource : resources) {
                    // A resource with a uuid is removed as JSON by that uuid; otherwise its file
                    // is removed by URL.
                    if (!StringUtils2.isEmpty(resource.getUuid())) {
                        DownloadManager2.getInstance().deleteJson(gameId, resource.getUuid());
                    } else {
                        DownloadManager2.getInstance().deleteFile(gameId, resource.getUrl());
                    }
                }
            }
            database.delete("game_download_resource", "game_id=? and scene=?", new String[]{gameId + "", "delete"});
            ContentValues values = new ContentValues();
            values.put("game_id", gameId);
            values.put("scene", "normal");
            // game_id is written back with its own value, so only the scene actually changes.
            database.update("game_download_resource", values, "game_id=? and scene=?", new String[]{gameId + "", "add"});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            emitter.onError(e);
        } finally {
            // Ends the transaction in finally, so the delete and the scene update commit only when
            // setTransactionSuccessful was reached.
            database.endTransaction();
            emitter.onNext("");
        }
    }
}
