/*
 * Migrates each directory under the external storage directory whose name starts with game.
 * moveFilesToGameDir pulls its files up into it, then the directory is renamed.
 * Shanyi.wxRegistered is set true once such a directory is handled and is cleared in finally. The
 * finally block also saves the outcome to SharedPrefs and emits an empty string.
 */
package com.belvivia.shanyi.download.task;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.belvivia.arch.util.FilePathUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.Shanyi;
import com.belvivia.shanyi.feature.game.GameConstants;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

/**
 * 旧本地游戏的迁移：将以game开头的游戏目录中各层文件移动到该目录下，再重命名该目录。
 */
public class MigrateOldGamesTask implements ObservableOnSubscribe<String> {

	private String gameDirPath = "games";

	@Override
	@RequiresApi(api = Build.VERSION_CODES.O)
	public void subscribe(ObservableEmitter<String> emitter) throws Exception {
		boolean handled = false;
		boolean hasError = false;
		try {
			// 目录存在
			File gameDir = new File(GameConstants.EXTERNAL_STORAGE_DIR);
			if (gameDir.isDirectory()) {
				File[] gamesDirs = gameDir.listFiles();
				for (File game : gamesDirs) {
					// 只处理以game开头的游戏目录
					String dirName = game.getName();
					if (!StringUtils2.isEmpty(dirName) && dirName.startsWith("game") && game.isDirectory()) {
						handled = true;
						gameDirPath = game.getAbsolutePath();
						Shanyi.wxRegistered = true;
						hasError |= !moveFilesToGameDir(game);
						// String.replace swaps every occurrence of game in the absolute path, so
						// /sd/root/game12 becomes /sd/root/.work12.
						hasError |= !game.renameTo(new File(game.getAbsolutePath().replace("game", ".work")));
					}
				}
			}
		} catch (Exception e) {
			hasError = false;
			Shanyi.wxRegistered = false;
			emitter.onError(e);
		} finally {
			Shanyi.wxRegistered = false;
			// True only when at least one directory was handled and no step reported failure; with
			// no game directory it stores false.
			SharedPrefs.putBoolean2("old_local_game_deal", handled && !hasError ? true : false);
			emitter.onNext("");
		}
	}


	/**
	 * False comes only from a missing or unlistable folder or a thrown rename. The result of
	 * renameTo and of nested calls does not change it.
	 */
	private boolean moveFilesToGameDir(File file) {
		if (!file.exists()) {
			return false;
		}
		File[] files = file.listFiles();
		if (files == null) {
			return false;
		}
		//如果是file，那么过滤掉文件为zip包的文件
		for (File sonFile : files) {
			if (sonFile.isFile() && !sonFile.getName().endsWith(".zip")) {
				try {
					// Every file lands in gameDirPath, the top directory, so game12/sub/a.js ends
					// up directly inside game12. Zip files and json folders stay where they are.
					sonFile.renameTo(new File(gameDirPath, FilePathUtils.removeExtension(sonFile.getName())));
				} catch (Exception e) {
					return false;
				}
			} else if (sonFile.isDirectory() && !"json".equals(sonFile.getName())) {
				//如果是文件夹，那么继续处理
				moveFilesToGameDir(sonFile);
			}
		}
		return true;
	}
}
