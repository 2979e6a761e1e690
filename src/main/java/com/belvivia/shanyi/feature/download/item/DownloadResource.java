/*
 * Describes one downloadable file. Gson fills url, size, md5, type, name, use and uuid from the
 * keys named in the annotations. Code or DownloadResourceConverter.fromCursor sets the remaining
 * fields: local path, owning game and task, game name and update flag. Resources sort by md5 text.
 */
package com.belvivia.shanyi.feature.download.item;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.app.RowEntity;

public class DownloadResource extends RowEntity implements Comparable<DownloadResource> {

    @SerializedName("url")
    private String url;
    @SerializedName("size")
    private long size;
    @SerializedName("md5")
    private String md5;
    @SerializedName("type")
    private String type;
    @SerializedName("name")
    private String name;
    @SerializedName("use")
    private String use;
    @SerializedName("uuid")
    private String uuid;

    private String filepath;
    private int gameId;
    private int taskId;
    private String gameName;
    /**
     * Stored as 1 or 0 in the game_update column by DownloadResourceConverter.
     */
    private boolean gameUpdate;

    /**
     * Orders by md5 string. Both this md5 and another's must be non-null, because String.compareTo
     * throws NullPointerException on either side being null.
     */
    @Override
    public int compareTo(@NonNull DownloadResource another) {
        return md5.compareTo(another.getMd5());
    }

    public String getFilepath() {
        return filepath;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isGameUpdate() {
        return gameUpdate;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGameUpdate(boolean gameUpdate) {
        this.gameUpdate = gameUpdate;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
