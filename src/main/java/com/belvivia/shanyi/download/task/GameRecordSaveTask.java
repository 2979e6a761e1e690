/*
 * Applies a DownloadPlan for one game to the local database. Resources on the plan's remove list
 * are flagged with scene "delete", those on the fetch list are inserted with scene "add", a zip
 * resource can replace the game's old one and be queued, and then the game_download_record row
 * gets the new sizes, version 4 and the server time. All of these writes share one transaction, so
 * an exception rolls them all back. After the transaction, a plan with a zip enqueues the game and
 * increments the download badge, and a plan without a zip reports an error if it had resources to
 * fetch. GameResourceSaveTask later clears the "delete" rows and turns "add" rows into "normal".
 */
package com.belvivia.shanyi.download.task;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.download.DownloadBadge;
import com.belvivia.shanyi.download.DownloadManager2;
import com.belvivia.shanyi.feature.download.item.DownloadResource;
import com.belvivia.shanyi.feature.download.item.DownloadResourceConverter;
import com.belvivia.shanyi.feature.game.DownloadPlan;
import com.belvivia.shanyi.util.RichTextUtils;
import com.belvivia.shanyi.util.ServerTimeManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class GameRecordSaveTask implements ObservableOnSubscribe<String> {

    private int gameId;
    private List<DownloadResource> deleteResources;
    private List<DownloadResource> addResources;
    /**
     * The same DownloadManager2 singleton that subscribe also reaches through getInstance.
     */
    private DownloadManager2 dataManager = DownloadManager2.getInstance();
    private long updateSize;
    private long newGameSize;
    private String zipUrl;
    private String name;

    /**
     * Maps the plan's fields: source to name, remark to zip URL, needSize to update size,
     * totalSize to new game size.
     */
    public GameRecordSaveTask(int gameId, DownloadPlan plan) {
        this.gameId = gameId;
        this.name = plan.getSource();
        this.zipUrl = plan.getRemark();
        this.updateSize = plan.getNeedSize();
        this.newGameSize = plan.getTotalSize();
        this.addResources = plan.getFetchList();
        this.deleteResources = plan.getRemoveList();
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        // State 1 is set before any database work, so it stays set even if the transaction later
        // fails.
        DownloadManager2.getInstance().updateTaskState(gameId, 1);
        SQLiteDatabase database = AppServices.getDatabaseManager().getWritableDatabase();
        database.beginTransaction();
        try {
            if (deleteResources != null && deleteResources.size() != 0) {
                for (DownloadResource deleteResource : deleteResources) {
                    // Rows are only flagged, matched by game_id and md5, and not removed, so they
                    // stay until the delete scene is cleared.
                    ContentValues values = DownloadResourceConverter.toValuesWithScene(deleteResource, "delete");
                    database.update("game_download_resource", values, "game_id=? and md5=?", new String[]{gameId + "", deleteResource.getMd5()});
                }
            }
            if (addResources != null) {
                for (DownloadResource addResource : addResources) {
                    // Sets the game id on the plan's own resource objects so the inserted rows
                    // belong to this game.
                    addResource.setGameId(gameId);
                    ContentValues addVal = DownloadResourceConverter.toValuesWithScene(addResource, "add");
                    database.insert("game_download_resource", null, addVal);
                }
            }
            DownloadResource resource = null;
            if (!StringUtils2.isEmpty(zipUrl)) {
                // Any earlier zip row for this game is deleted first, so the new zip takes its
                // place.
                database.delete("game_download_resource", "game_id=? and type=?", new String[]{gameId + "", "type_zip"});
                resource = new DownloadResource();
                resource.setGameId(gameId);
                resource.setType("type_zip");
                resource.setUrl(zipUrl);
                resource.setGameName(name);
                resource.setGameUpdate(true);
                // Enqueued before the insert, so the inserted row and the filepath and task_id
                // copied into the record come from the resource as it is after enqueueResourceTask
                // runs.
                DownloadManager2.enqueueResourceTask(resource, true);
                database.insert("game_download_resource", null, DownloadResourceConverter.toValues(resource));
            }
            ContentValues values = new ContentValues();
            values.put("update_size", updateSize);
            values.put("new_game_size", newGameSize);
            // Resets the stored downloaded size to 0 for the new plan.
            values.put("download_size", 0);
            values.put("version", 4);
            if (!RichTextUtils.isNullOrEmpty(name)) {
                values.put("name", name);
            }
            if (resource != null) {
                values.put("filepath", resource.getFilepath());
                values.put("task_id", resource.getTaskId());
            }
            // DownloadStateUpdateTask later copies this value into update_time only when it is
            // larger than the stored one.
            values.put("new_update_time", ServerTimeManager.getInstance().getServerTime());
            database.update("game_download_record", values, "game_id = " + gameId, null);
            // Reached only without an exception; otherwise endTransaction rolls every write back.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            emitter.onError(e);
        } finally {
            // Runs in finally so the transaction always ends, committing only when it was marked
            // successful.
            database.endTransaction();
            if (!StringUtils2.isEmpty(zipUrl)) {
                dataManager.enqueue(gameId);
                DownloadBadge.getInstance().increment();
            } else {
                if (addResources != null && addResources.size() != 0) {
                    emitter.onError(new CodedException("error"));
                } else {
                    emitter.onNext(gameId + "");
                    emitter.onComplete();
                }
            }
            emitter.onNext(gameId + "");
        }

    }
}
