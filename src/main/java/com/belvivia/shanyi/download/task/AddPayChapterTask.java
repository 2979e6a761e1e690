/*
 * Records one pay-chapter resource for a PlayerVersion and queues its download. Inside one
 * database transaction it removes any earlier pay_chapter row for the same game code, builds a
 * DownloadResource from the chapter, and enqueues a FileDownloader task under downloadCallback. It
 * then stores the row with the returned task id and file path. The finally block ends the
 * transaction, starts the listener's queue and emits an empty string.
 */
package com.belvivia.shanyi.download.task;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.download.item.DownloadResource;
import com.belvivia.shanyi.feature.download.item.DownloadResourceConverter;
import com.belvivia.shanyi.download.DownloadManager2;
import com.belvivia.shanyi.download.manager.event.PlayerVersion;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class AddPayChapterTask implements ObservableOnSubscribe<String> {
	private FileDownloadListener downloadCallback;
	private PlayerVersion chapter;

	public AddPayChapterTask(PlayerVersion chapter, FileDownloadListener downloadCallback) {
		this.chapter = chapter;
		this.downloadCallback = downloadCallback;
	}

	@Override
	public void subscribe(ObservableEmitter<String> emitter) throws Exception {
		SQLiteDatabase database = AppServices.getDatabaseManager().getWritableDatabase();
		database.beginTransaction();
		try {
			DownloadResource resource = null;
			// A null chapter leaves the table untouched, but the transaction still commits and the
			// queue is still started.
			if (chapter != null) {
				// So at most one pay_chapter row exists per game code, and a repeat call replaces
				// the old one.
				database.delete("game_download_resource",
						"game_id=? and type=?",
						new String[]{chapter.getCode() + "", "pay_chapter"});
				resource = new DownloadResource();
				resource.setGameId(chapter.getCode());
				resource.setType("pay_chapter");
				resource.setUrl(chapter.getUrl());
				resource.setMd5(chapter.getVersion());
				resource.setSize(chapter.getSize());
				resource.setUuid(chapter.getChecksum());
				// For game code 12 and checksum abc, the target is abc.json inside the json folder
				// of game 12's work directory.
				String filePath = FileDownloadUtils.generateFilePath(DownloadManager2
						.getExternalWorkDir(chapter.getCode()) + "/" + "json", chapter.getChecksum() + ".json");
				int taskId = FileDownloader.getImpl().create(resource.getUrl())
						.setPath(filePath)
						.setAutoRetryTimes(3)
						.setForceReDownload(true)
						.setTag(String.valueOf(resource.getGameId()))
						.setListener(downloadCallback)
						.asInQueueTask()
						.enqueue();
				resource.setTaskId(taskId);
				resource.setFilepath(filePath);
				ContentValues values = DownloadResourceConverter.toValues(resource);
				database.insert("game_download_resource", null, values);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			emitter.onError(e);
		} finally {
			database.endTransaction();
			// Starts, serially (second argument true), every task queued under downloadCallback;
			// only here does the enqueued transfer actually begin.
			FileDownloader.getImpl().start(downloadCallback, true);
			emitter.onNext("");
		}

	}
}
