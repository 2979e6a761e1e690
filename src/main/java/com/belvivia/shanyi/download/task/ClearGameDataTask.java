/*
 * Removes the download record and resource rows of one game or of a list of games in one
 * transaction, after asking DownloadManager2 to delete each game's task. It emits an empty string
 * when every deletion went through. It completes without a value when deleteTask refused one.
 */
package com.belvivia.shanyi.download.task;

import android.database.sqlite.SQLiteDatabase;

import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.download.DownloadManager2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class ClearGameDataTask implements ObservableOnSubscribe<String> {

	private int gameId;
	private List<Integer> gameIds;
	private boolean success = true;

	public ClearGameDataTask(int gameId) {
		this.gameId = gameId;
	}

	public ClearGameDataTask(List gameIds) {
		this.gameIds = gameIds;
	}

	@Override
	public void subscribe(ObservableEmitter<String> emitter) throws Exception {
		SQLiteDatabase database = AppServices.getDatabaseManager().getWritableDatabase();
		database.beginTransaction();
		try {
			if (gameIds != null) {
				for (int id : gameIds) {
					// Rows are deleted only when deleteTask returns true. The first false stops
					// the loop, yet the transaction still commits. For ids 5, 7, 9 with 7 refused,
					// the rows of 5 are gone and those of 7 and 9 stay.
					if (DownloadManager2.getInstance().deleteTask(id)) {
						database.delete("game_download_record",
								"game_id = ?",
								new String[]{id + ""});
						database.delete("game_download_resource",
								" game_id = ?",
								new String[]{id + ""});
					} else {
						success = false;
						break;
					}
				}
			} else {
				// The player entry skips deleteTask and always has its rows removed.
				if (gameId == DownloadManager2.PLAYER_GAME_ID) {
					database.delete("game_download_record",
							"game_id = ?",
							new String[]{gameId + ""});
					database.delete("game_download_resource",
							" game_id = ?",
							new String[]{gameId + ""});
				} else {
					if (DownloadManager2.getInstance().deleteTask(gameId)) {
						database.delete("game_download_record",
								"game_id = ?",
								new String[]{gameId + ""});
						database.delete("game_download_resource",
								" game_id = ?",
								new String[]{gameId + ""});
					} else {
						success = false;
					}
				}
			}
			database.setTransactionSuccessful();
			if (success) {
				emitter.onNext("");
			} else {
				emitter.onComplete();
			}
		} catch (Exception e) {
			emitter.onError(e);
		} finally {
			database.endTransaction();
		}

	}

	@Override
	public String toString() {
		return super.toString();
	}

}
