package com.belvivia.shanyi.download.task;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.download.item.DownloadResource;
import com.belvivia.shanyi.feature.download.item.DownloadResourceConverter;
import com.belvivia.shanyi.module.download.GameDownloadManager;
import com.belvivia.shanyi.download.manager.event.PlayerVersion;

import h.a.y;
import h.a.z;

/**
 * Replaces a game's pay_chapter resource with a new download task written to the work dir as
 * json/<checksum>.json.
 */
public class AddPayChapterTask implements z<String> {
	private FileDownloadListener downloadCallback;
	private PlayerVersion chapter;

	public AddPayChapterTask(PlayerVersion chapter, FileDownloadListener downloadCallback) {
		this.chapter = chapter;
		this.downloadCallback = downloadCallback;
	}

	@Override
	public void a(y<String> emitter) throws Exception {
		SQLiteDatabase database = AppServices.getDatabaseManager().getWritableDatabase();
		database.beginTransaction();
		try {
			DownloadResource resource = null;
			if (chapter != null) {
				// Deleting first keeps at most one pay_chapter row per game code.
				database.delete("game_download_resource",
						"game_id=? and type=?",
						new String[]{chapter.getCode() + "", "pay_chapter"});
				resource = new DownloadResource();
				resource.setGameId(chapter.getCode());
				resource.setType("pay_chapter");
				resource.setUrl(chapter.getUrl());
				// The chapter version is stored as md5. The checksum becomes both the uuid and the
				// file name.
				resource.setMd5(chapter.getVersion());
				resource.setSize(chapter.getSize());
				resource.setUuid(chapter.getChecksum());
				String filePath = FileDownloadUtils.generateFilePath(GameDownloadManager
						.getExternalWorkDir(chapter.getCode()) + "/" + "json", chapter.getChecksum() + ".json");
				int taskId = FileDownloader.getImpl().create(resource.getUrl())
						.u(filePath)
						.h0(3)
						.o(true)
						.K(String.valueOf(resource.getGameId()))
						.setListener(downloadCallback)
						.C()
						.a();
				// Task id and path are stored so the download can be matched back to this row.
				resource.setTaskId(taskId);
				resource.setFilepath(filePath);
				ContentValues values = DownloadResourceConverter.toValues(resource);
				database.insert("game_download_resource", null, values);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			emitter.a(e);
		} finally {
			database.endTransaction();
			// Runs even if chapter is null or the insert failed, and f("") always follows.
			FileDownloader.getImpl().start(downloadCallback, true);
			emitter.f("");
		}

	}
}
