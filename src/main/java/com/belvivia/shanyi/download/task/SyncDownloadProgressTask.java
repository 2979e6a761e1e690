/*
 * Rebuilds a game's download progress from its type_zip resource rows and FileDownloader's state,
 * then either starts the game or puts it on the waiting list. getCompletedSize is read first from
 * the game record. The loop then adds bytes per row and re-enqueues each row whose status is not
 * -3. Progress is handed over when something was enqueued; the stream completes when every row was
 * finished and errors with -997 when there is no zip row. Finally, onNext is called with the
 * completed size as text.
 */
package com.belvivia.shanyi.download.task;

import android.database.Cursor;

import com.liulishuo.filedownloader.FileDownloader;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.util.CursorUtils;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;
import com.belvivia.shanyi.feature.download.item.DownloadRecordConverter;
import com.belvivia.shanyi.feature.download.item.DownloadResource;
import com.belvivia.shanyi.feature.download.item.DownloadResourceConverter;
import com.belvivia.shanyi.download.DownloadManager2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Re-enqueues the unfinished zip resources of a game and hands the recomputed progress to
 * DownloadManager2.
 */
public class SyncDownloadProgressTask implements ObservableOnSubscribe<String> {
    private int gameId;
    private boolean autoStart;

    public SyncDownloadProgressTask(int gameId, boolean autoStart) {
        this.autoStart = autoStart;
        this.gameId = gameId;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        long completedSize = getCompletedSize();
        Cursor cursor = AppServices.getDatabaseManager().getReadableDatabase()
                .rawQuery("select * from game_download_resource where game_id=" + gameId
                        + " and type = 'type_zip'", null);
        DownloadResourceConverter converter = new DownloadResourceConverter();
        DownloadResource gameResource = null;
        long totalSize = 0;
        // Stays -1 when there is no zip row. Otherwise 1 if any row was enqueued, 0 if every row
        // was already complete.
        int totalCount = -1;
        while (cursor.moveToNext()) {
            int taskId = CursorUtils.getInt(cursor, "task_id");
            String path = CursorUtils.getString(cursor, "filepath");
            int status = FileDownloader.getImpl().getStatus(taskId, path);
            long sumSize = CursorUtils.getLong(cursor, "size");
            long localSize = FileDownloader.getImpl().getSoFar(taskId);
            // Rows with status -4, -2, -1, 3, 4 or 5 add their bytes so far when positive, and any
            // other status adds nothing. Every one of these rows falls through to be enqueued.
            if (status == -4) {
                if (localSize > 0) {
                    totalSize += localSize;
                }
            } else if (status == -3) {
                // 已下载完成，不再加入任务
                totalSize += sumSize;
                if (totalCount < 0) {
                    totalCount = 0;
                }
                continue;
            } else if (status == -2 || status == -1 || status == 3 || status == 4 || status == 5) {
                if (localSize > 0) {
                    totalSize += localSize;
                }
            }
            // gameResource is rebuilt from the current row each time and is only used by the
            // enqueue call.
            gameResource = converter.fromCursor(cursor);
            DownloadManager2.enqueueResourceTask(gameResource, false);
            totalCount = 1;
        }
        if (totalCount > 0) {
            // A nonzero size from the record replaces the sum. Rows at -3 with 100 bytes and at -2
            // with 40 so far give 140, but a record size of 150 makes it 150.
            if (completedSize != 0) {
                totalSize = completedSize;
            }
            // totalCount is always 1 at this point.
            DownloadManager2.getInstance().updateTaskProgress(gameId, totalCount, totalSize);
            if (autoStart) {
                DownloadManager2.getInstance().setNetworkAllowed(true);
                DownloadManager2.getInstance().enqueue(gameId);
            } else {
                // 加入等待队列
                DownloadManager2.getInstance().addWaiting(gameId);
            }
        } else {
            if (totalCount == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(CodedException.withoutRetry(-997, ""));
            }
        }
        cursor.close();
        emitter.onNext(completedSize + "");
    }

    /**
     * Reads only the first game_download_record row for this game. Its download size counts only
     * when the record's version is 4; any other case, including no row, gives 0.
     */
    public long getCompletedSize() {
        Cursor cursor = AppServices.getDatabaseManager().getReadableDatabase().rawQuery(
                "select * from game_download_record where game_id = " + gameId, null);
        DownloadRecordConverter converter = new DownloadRecordConverter();
        DownloadRecord record = null;
        if (cursor.moveToNext()) {
            int id = CursorUtils.getInt(cursor, "game_id");
            if (gameId == id) {
                record = converter.fromCursor(cursor);
            }
        }
        cursor.close();
        if (record != null && record.getVersion() == 4) {
            return record.getDownloadSize();
        } else {
            return 0;
        }

    }

}
