/*
 * Converts DownloadResource2 objects into ContentValues for DownloadResourceTable rows, and builds
 * them back from query cursors.
 */
package com.belvivia.shanyi.feature.download.item;

import com.belvivia.shanyi.download.DownloadManager2;
import android.content.ContentValues;
import android.database.Cursor;

import com.belvivia.arch.db.CursorMapper;
import com.belvivia.arch.util.CursorUtils;
import com.belvivia.arch.util.FilePathUtils;

public class DownloadResourceMapper implements CursorMapper<DownloadResource2> {


    /**
     * Static, so callers can build insert values without a mapper instance. Every resource gets
     * the same fixed game id.
     */
    public static ContentValues toContentValues(DownloadResource2 resource) {
        // Filling fields
        ContentValues values = new ContentValues();

        /**
         * 随便定义的一个gameId
         */
        values.put(DownloadResourceTable.GAME_ID, DownloadManager2.PLAYER_GAME_ID);
        values.put(DownloadResourceTable.TASK_ID, resource.getTaskId());
        values.put(DownloadResourceTable.URL, resource.getUrl());
        // Size is always written as 0, not taken from the resource.
        values.put(DownloadResourceTable.SIZE, 0);
        // The name column comes from path via FilePathUtils.getFileName, not from the local
        // filePath.
        values.put(DownloadResourceTable.NAME, FilePathUtils.getFileName(resource.getPath()));
        // The hash is stored under the md5 column, which fromCursor reads back into hash.
        values.put(DownloadResourceTable.MD5, resource.getHash());
        values.put(DownloadResourceTable.FILE_PATH, resource.getFilePath());
        return values;
    }


    /**
     * Restores task id, url, md5 and file path. Name, size and game id written by toContentValues
     * are not read back.
     */
    @Override
    public DownloadResource2 fromCursor(Cursor cursor) {
        // Reads columns by name through CursorUtils, so the cursor's projection needs task_id,
        // url, md5 and filepath.
        DownloadResource2 resource = new DownloadResource2();
        resource.setTaskId(CursorUtils.getInt(cursor, DownloadResourceTable.TASK_ID));
        resource.setUrl(CursorUtils.getString(cursor, DownloadResourceTable.URL));
        resource.setHash(CursorUtils.getString(cursor, DownloadResourceTable.MD5));
        resource.setFilePath(CursorUtils.getString(cursor, DownloadResourceTable.FILE_PATH));
        return resource;
    }

}
