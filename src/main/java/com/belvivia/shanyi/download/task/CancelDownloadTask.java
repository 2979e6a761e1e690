/*
 * Runs one of three download-control actions, chosen by the constructor that built it, then emits
 * an empty string.
 */
package com.belvivia.shanyi.download.task;

import com.liulishuo.filedownloader.FileDownloader;
import com.belvivia.shanyi.download.DownloadManager2;
import com.belvivia.shanyi.download.manager.callback.ResourceDownloadListener;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CancelDownloadTask implements ObservableOnSubscribe<String> {

	private ResourceDownloadListener downloadTask;
	private boolean deleteAll;
	private int gameId;

	public CancelDownloadTask(boolean deleteAll) {
		this.deleteAll = deleteAll;
	}

	public CancelDownloadTask(int gameId) {
		this.gameId = gameId;
	}

	public CancelDownloadTask(ResourceDownloadListener downloadTask) {
		this.downloadTask = downloadTask;
	}

	@Override
	public void subscribe(ObservableEmitter<String> emitter) throws Exception {
		// The checks run in this order: a listener pauses every FileDownloader task bound to it;
		// otherwise deleteAll true calls startFirstTask; otherwise gameId, 0 unless set, goes to
		// cancelTask.
		if (this.downloadTask != null) {
			FileDownloader.getImpl().pause(this.downloadTask);
		} else if (deleteAll) {
			DownloadManager2.getInstance().startFirstTask();
		} else {
			DownloadManager2.getInstance().cancelTask(gameId);
		}
		emitter.onNext("");
	}

}
