/*
 * Emits a PagedList of game_download_resource rows that match one game id and one name and have
 * type pay_chapter.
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

/**
 * 查询付费章节的资源，只查询，不插入到数据表中
 */
public class PayChapterQueryTask implements ObservableOnSubscribe<PagedList<DownloadResource>> {

    private int gameId;
    private String name;

    public PayChapterQueryTask(int gameId, String name) {
        this.name = name;
        this.gameId = gameId;
    }

    @Override
    public void subscribe(ObservableEmitter<PagedList<DownloadResource>> emitter) throws Exception {
        SQLiteDatabase db = AppServices.getDatabaseManager().getReadableDatabase();
        // name is bound as a parameter; String.valueOf turns a null name into the text "null", so
        // it then matches rows whose name is "null".
        Cursor cursor = db.rawQuery("select * from game_download_resource where " + " game_id= " + gameId + " and name = ?", new String[]{String.valueOf(name)});
        List<DownloadResource> resources = new ArrayList<>(cursor.getCount());
        DownloadResourceConverter converter = new DownloadResourceConverter();
        while (cursor.moveToNext()) {
            // Same game_id check as the SQL filter, so a row is converted only when its game_id
            // equals the field.
            if (CursorUtils.getInt(cursor, "game_id") == gameId) {
                DownloadResource resource = converter.fromCursor(cursor);
                boolean isPayChapter = "pay_chapter".equals(resource.getType());
                // The type filter runs in Java after conversion, so rows of other types with this
                // name are read and dropped.
                if (isPayChapter) {
                    resources.add(resource);
                }
            }
        }
        cursor.close();
        // A single onNext; onComplete is never called.
        emitter.onNext(PagedList.of(resources));
    }
}
