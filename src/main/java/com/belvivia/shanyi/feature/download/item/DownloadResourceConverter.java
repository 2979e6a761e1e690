/*
 * Maps DownloadResource to ContentValues and back, using literal column names. On write, the name
 * column holds the uuid when there is one, or else a file name taken from the url. On read, that
 * name is copied back into uuid only for the chapter and game types. scene is written, with
 * "normal" as the default, but fromCursor never reads it back.
 */
package com.belvivia.shanyi.feature.download.item;

import android.content.ContentValues;
import android.database.Cursor;

import com.belvivia.arch.db.CursorMapper;
import com.belvivia.arch.util.CursorUtils;
import com.belvivia.arch.util.FilePathUtils;
import com.belvivia.arch.util.StringUtils2;

public class DownloadResourceConverter implements CursorMapper<DownloadResource> {


    /**
     * Callers without a scene get "normal".
     */
    public static ContentValues toValues(DownloadResource resource) {
        return toValuesWithScene(resource, "normal");
    }

    /**
     * 转换一个支持指定scene的重载方法
     *
     * @param resource 下载资源实体
     * @param scene    下载场景
     * @return ContentValues
     */
    public static ContentValues toValuesWithScene(DownloadResource resource, String scene) {
        ContentValues values = new ContentValues();
        values.put("game_id", resource.getGameId());
        values.put("task_id", resource.getTaskId());
        values.put("size", resource.getSize());
        values.put("url", resource.getUrl());
        values.put("scene", scene);
        values.put("game_update", resource.isGameUpdate() ? 1 : 0);
        // A uuid of "abc" stores name "abc". A null or empty uuid stores the file name that
        // FilePathUtils takes from the url instead.
        if (!StringUtils2.isEmpty(resource.getUuid())) {
            values.put("name", resource.getUuid());
        } else {
            values.put("name",
                    FilePathUtils.getFileName(resource.getUrl()));
        }
        values.put("game_name", resource.getGameName());
        values.put("md5", resource.getMd5());
        values.put("type", resource.getType());
        values.put("filepath", resource.getFilepath());
        return values;
    }

    /**
     * Reads neither the row id nor scene, so the returned resource has no row id set from this
     * row.
     */
    @Override
    public DownloadResource fromCursor(Cursor cursor) {
        DownloadResource resource = new DownloadResource();
        resource.setGameId(CursorUtils.getInt(cursor, "game_id"));
        resource.setTaskId(CursorUtils.getInt(cursor, "task_id"));
        resource.setSize(CursorUtils.getLong(cursor, "size"));
        resource.setUrl(CursorUtils.getString(cursor, "url"));
        resource.setMd5(CursorUtils.getString(cursor, "md5"));
        resource.setName(CursorUtils.getString(cursor, "name"));
        resource.setType(CursorUtils.getString(cursor, "type"));
        resource.setFilepath(CursorUtils.getString(cursor, "filepath"));
        resource.setGameName(CursorUtils.getString(cursor, "game_name"));
        resource.setGameUpdate(CursorUtils.getBoolean(cursor, "game_update"));
        // 将文件名称作为uuid特定类型
        if ("chapter".equals(resource.getType()) || "game".equals(resource.getType())) {
            // Other types keep a null uuid, so writing them again puts the url-derived file name
            // into name, not the stored value.
            resource.setUuid(resource.getName());
        }
        return resource;
    }
}
