/*
 * Loads one game's rows from game_download_resource and emits them as a PagedList, leaving out
 * zip, json and pay_chapter resources. The query filters on game_id, and each row's game_id is
 * checked again in Java before it is converted.
 */
package com.belvivia.shanyi.download.task;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvivia.arch.util.CursorUtils;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.download.item.DownloadResource;
import com.belvivia.shanyi.feature.download.item.DownloadResourceConverter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class GameResourceListTask implements ObservableOnSubscribe<PagedList<DownloadResource>> {

    private int gameId;

    public GameResourceListTask(int gameId) {
        this.gameId = gameId;
    }

    @Override
    public void subscribe(ObservableEmitter<PagedList<DownloadResource>> emitter) throws Exception {
        SQLiteDatabase db = AppServices.getDatabaseManager().getReadableDatabase();
        // For gameId 7 the query is "select * from game_download_resource where  game_id= 7".
        String sql = gameId > 0 ? ("select * from game_download_resource where " + " game_id= " + gameId) : "select * from game_download_resource where ";
        Cursor cursor = db.rawQuery(sql, null);
        List<DownloadResource> resources = new ArrayList<>(cursor.getCount());
        DownloadResourceConverter converter = new DownloadResourceConverter();
        while (cursor.moveToNext()) {
            // Rows whose game_id differs from the field are skipped before conversion.
            if (CursorUtils.getInt(cursor, "game_id") == gameId) {
                DownloadResource resource = converter.fromCursor(cursor);
                boolean isPayChapter = "pay_chapter".equals(resource.getType());
                boolean isJsonType = "json".equals(resource.getType());
                // Types are compared by calling equals on the constant strings, so a resource with
                // a null type is kept.
                if (!"type_zip".equals(resource.getType()) && !isJsonType && !isPayChapter) {
                    resources.add(resource);
                }
            }
        }
        cursor.close();
        // A single onNext with the filtered list; onComplete is never called.
        emitter.onNext(PagedList.of(resources));
    }

}
