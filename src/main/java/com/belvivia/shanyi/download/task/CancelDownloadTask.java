package com.belvivia.shanyi.download.task;

import com.liulishuo.filedownloader.FileDownloader;
import com.belvivia.shanyi.module.download.GameDownloadManager;
import com.belvivia.shanyi.download.manager.callback.ResourceDownloadListener;

import h.a.y;
import h.a.z;

/**
 * Only one constructor argument applies. A listener takes precedence, then deleteAll, otherwise
 * gameId, which defaults to 0.
 */
public class CancelDownloadTask implements z<String> {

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
	public void a(y<String> emitter) throws Exception {
		if (this.downloadTask != null) {
			FileDownloader.getImpl().pause(this.downloadTask);
		} else if (deleteAll) {
			GameDownloadManager.getInstance().startFirstTask();
		} else {
			GameDownloadManager.getInstance().cancelTask(gameId);
		}
		// Emitted on every path, whichever branch ran.
		emitter.f("");
	}

}
