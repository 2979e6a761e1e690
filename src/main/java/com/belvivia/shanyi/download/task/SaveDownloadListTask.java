/*
 * Registers the player's resource list for download. It resets PlayerDownloadManager, then handles
 * each resource in turn: its path's Chinese characters are percent-encoded into its url,
 * createTask receives it with the progress callback, and its resource row is inserted. One record
 * row for PLAYER_GAME_ID follows, all in one transaction. The finally block gives the callback the
 * resource count, asks the manager to report progress and emits an empty string.
 */
package com.belvivia.shanyi.download.task;

import android.database.sqlite.SQLiteDatabase;

import com.belvivia.shanyi.download.DownloadManager2;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;
import com.belvivia.shanyi.feature.download.item.DownloadRecordConverter;
import com.belvivia.shanyi.feature.download.item.DownloadResourceMapper;
import com.belvivia.shanyi.feature.download.item.DownloadResource2;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.download.PlayerDownloadManager;
import com.belvivia.shanyi.download.manager.callback.PackTaskListener;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SaveDownloadListTask implements ObservableOnSubscribe<String> {
	private List<DownloadResource2> resources;
	/**
	 * Matches one character in the CJK Unified Ideographs range U+4E00 to U+9FA5.
	 */
	private Pattern chinesePattern = Pattern.compile("[\u4e00-\u9fa5]");
	private PackTaskListener progressCallback;
	private PlayerDownloadManager downloadManager = PlayerDownloadManager.getInstance();

	public SaveDownloadListTask(List<DownloadResource2> resources, PackTaskListener callback) {
		this.resources = resources;
		progressCallback = callback;
	}

	/**
	 * Replaces each matched character with URLEncoder's output and copies everything else through,
	 * so slashes and existing % escapes are kept. The encoded text holds only %, letters and
	 * digits, so appendReplacement meets no $ or backslash to interpret.
	 */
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

		downloadManager.reset();
		SQLiteDatabase database = AppServices.getDatabaseManager().getWritableDatabase();
		database.beginTransaction();
		try {
			DownloadRecord gameRecord;
			if (resources != null) {
				gameRecord = new DownloadRecord();
				for (DownloadResource2 resource : resources) {
					resource.setUrl(encodeChineseChars(resource.getPath()));
					downloadManager.createTask(resource, progressCallback);
					database.insert("game_download_resource", null,
							DownloadResourceMapper.toContentValues(resource));
				}
				gameRecord.setGameId(DownloadManager2.PLAYER_GAME_ID);
				gameRecord.setPlay(GameConstants.DEFAULT_STORAGE_DIR);
				database.insert("game_download_record", null, DownloadRecordConverter.toValues(gameRecord));
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			emitter.onError(e);
		} finally {
			database.endTransaction();
			progressCallback.setTotal(resources.size());
			downloadManager.notifyProgress();
			emitter.onNext("");
		}

	}

}
