/*
 * Rolls a game's download state back in one transaction. Resource rows marked delete return to
 * normal and rows marked add are dropped. The game's record has its version, size and time
 * counters set to 0 and its state set to 4. An empty string is emitted afterwards.
 */
package com.belvivia.shanyi.download.task;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.belvivia.shanyi.api.AppServices;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 重置游戏的下载资源与下载记录。
 */
public class ResetGameDownloadTask implements ObservableOnSubscribe<String> {

	private int gameId;

	public ResetGameDownloadTask(int gameId) {
		this.gameId = gameId;
	}

	@Override
	public void subscribe(ObservableEmitter<String> emitter) throws Exception {
		SQLiteDatabase database = AppServices.getDatabaseManager().getWritableDatabase();
		database.beginTransaction();
		try {
			//删除的文件保持正常
			ContentValues valuesDelete = new ContentValues();
			valuesDelete.put("game_id", gameId);
			valuesDelete.put("scene", "normal");
			// Only rows whose scene is delete change; writing game_id to its own value leaves it
			// as it was.
			database.update("game_download_resource", valuesDelete,
					"game_id=? and scene=?",
					new String[]{gameId + "", "delete"});
			//新增的文件删除
			database.delete("game_download_resource",
					"game_id=? and scene=?",
					new String[]{gameId + "", "add"});

			ContentValues values = new ContentValues();
			values.put("version", 0);
			values.put("game_download_state", 4);
			values.put("update_size", 0);
			values.put("new_game_size", 0);
			values.put("download_size", 0);
			values.put("new_update_time", 0);
			// gameId is an int, so concatenating it into the where clause gives a plain numeric
			// comparison.
			database.update("game_download_record",
					values,
					"game_id = " + gameId,
					null);
			database.setTransactionSuccessful();
		} catch (Exception e) {
			emitter.onError(e);
		} finally {
			database.endTransaction();
			emitter.onNext("");
		}

	}

}
