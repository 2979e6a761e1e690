/*
 * Carries one downloadable resource: task id, URL, hash, server path and a local file path. It
 * moves through Gson and through the game_download_resource table via DownloadResourceMapper.
 */
package com.belvivia.shanyi.feature.download.item;

import com.google.gson.annotations.SerializedName;

import com.belvivia.shanyi.feature.app.RowEntity;

/**
 * 单个的一下载资源
 *
 */
public class DownloadResource2 extends RowEntity {

    private int taskId;
    private String url;
    /**
     * Gson maps the JSON keys hash and path onto these two fields. The mapper stores hash in the
     * md5 column and uses only the file name taken from path.
     */
    @SerializedName("hash")
    private String hash;
    @SerializedName("path")
    private String path;
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public String getHash() {
        return hash;
    }

    public String getPath() {
        return path;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return url;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
