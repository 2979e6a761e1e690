/*
 * Saves a new download to the database and starts it, in one of two modes picked by the
 * constructor. With a resource list, each path is encoded into a url, passed to enqueueGameTask
 * and stored, and a record for PLAYER_GAME_ID is added. With a record and ResourceInfo, it stores
 * the game's item rows, a type_zip resource for the game's zip and the game record, then queues
 * the game in DownloadManager2. Any exception reaches the subscriber as a no-retry CodedException
 * with code -999.
 */
package com.belvivia.shanyi.download.task;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.belvivia.arch.callback.CodedException;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;
import com.belvivia.shanyi.feature.download.item.DownloadRecordConverter;
import com.belvivia.shanyi.feature.download.item.DownloadResource;
import com.belvivia.shanyi.feature.download.item.DownloadResourceConverter;
import com.belvivia.shanyi.feature.download.item.DownloadResourceMapper;
import com.belvivia.shanyi.feature.download.item.DownloadResource2;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.download.DownloadBadge;
import com.belvivia.shanyi.download.DownloadManager2;
import com.belvivia.shanyi.download.manager.event.ResourceInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SaveGameDownloadTask implements ObservableOnSubscribe<String> {
	private List<DownloadResource2> resources;

	private DownloadRecord gameRecord;
	private ResourceInfo gameInfo;
	private DownloadManager2 downloadManager = DownloadManager2.getInstance();
	private Pattern chinesePattern = Pattern.compile("[\u4e00-\u9fa5]");

	public SaveGameDownloadTask(List<DownloadResource2> resources) {
		this.resources = resources;
	}

	public SaveGameDownloadTask(DownloadRecord gameRecord, ResourceInfo gameInfo) {
		// Copies the size from the info onto the record, so the stored record carries it.
		gameRecord.setGameSize(gameInfo.getSize());
		this.gameRecord = gameRecord;
		this.gameInfo = gameInfo;
	}

	private String encodeChineseChars(String url) {
		Matcher matcher = chinesePattern.matcher(url);
		StringBuffer resultedURL = new StringBuffer();
		while (matcher.find()) {
			matcher.appendReplacement(resultedURL, URLEncoder.encode(matcher.group()));
		}
		matcher.appendTail(resultedURL);
		return resultedURL.toString();
	}

	@Override
	public void subscribe(ObservableEmitter<String> emitter) throws Exception {
		// In record mode, the manager's task state for this id is set to 1 before any row is
		// written.
		if (resources == null) {
			downloadManager.updateTaskState(gameRecord.getGameId(), 1);
		}

		SQLiteDatabase database = AppServices.getDatabaseManager().getWritableDatabase();
		database.beginTransaction();
		try {
			if (resources != null) {
				gameRecord = new DownloadRecord();
				for (DownloadResource2 resource : resources) {
					resource.setUrl(encodeChineseChars(resource.getPath()));
					DownloadManager2.enqueueGameTask(resource);
					database.insert("game_download_resource", null,
							DownloadResourceMapper.toContentValues(resource));
				}
				gameRecord.setGameId(DownloadManager2.PLAYER_GAME_ID);
				gameRecord.setPlay(GameConstants.DEFAULT_STORAGE_DIR);
				database.insert("game_download_record", null,
						DownloadRecordConverter.toValues(gameRecord));
			} else {
				ContentValues values = null;
				// Each item is stamped with this record's game id before conversion, so its row
				// belongs to this game whatever id the item carried.
				for (DownloadResource res : gameInfo.getItems()) {
					res.setGameId(gameRecord.getGameId());
					values = DownloadResourceConverter.toValues(res);
					database.insert("game_download_resource", null, values);
				}
				boolean canQueue = downloadManager.canQueue(gameRecord.getGameId());
				if (canQueue) {
					gameRecord.setGameDownloadState(8);
				} else {
					gameRecord.setGameDownloadState(1);
				}
				//添加游戏数据文件
				DownloadResource resource = new DownloadResource();
				resource.setGameId(gameRecord.getGameId());
				resource.setType("type_zip");
				resource.setGameName(gameRecord.getName());
				resource.setUrl(gameInfo.getZipPath());
				// The task id and file path are read from resource only after enqueueResourceTask,
				// so whatever that call set on it is what the record stores.
				DownloadManager2.enqueueResourceTask(resource, false);
				database.insert("game_download_resource", null,
						DownloadResourceConverter.toValues(resource));
				gameRecord.setTaskId(resource.getTaskId());
				gameRecord.setFilepath(resource.getFilepath());
				database.insert("game_download_record", null,
						DownloadRecordConverter.toValues(gameRecord));
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			emitter.onError(CodedException.withoutRetry(-999, e.getMessage()));
		} finally {
			database.endTransaction();
			// These calls sit in finally, so they run whether or not the transaction committed.
			DownloadManager2.getInstance().setNetworkAllowed(true);
			// Record mode adds one to the game count and the badge and queues the id; list mode
			// starts the player download instead.
			if (resources == null) {
				downloadManager.addGameCount(1);
				downloadManager.enqueue(gameRecord.getGameId());
				DownloadBadge.getInstance().increment();
			} else {

				downloadManager.startDownload(DownloadManager2.PLAYER_GAME_ID);
			}
			emitter.onNext("");
		}
	}

}
