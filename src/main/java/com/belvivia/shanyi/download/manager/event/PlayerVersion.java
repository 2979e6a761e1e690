/*
 * Holds one version answer read by Gson: code, version, size, url and checksum, plus chapterId,
 * which the caller sets after parsing. size and url have no setters, so only deserialization fills
 * them.
 */
package com.belvivia.shanyi.download.manager.event;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlayerVersion implements Serializable {
    public static final String RESPONSE_PREFIX = "{\"code\":100,\"message\":success,\"result\":";

    private int code;
    private String version;
    @SerializedName("size")
    private long size;
    @SerializedName("url")
    private String url;
    private String checksum;
    /**
     * Chapter (uuid) this chapter-json answer belongs to; set by the caller, not by Gson.
     */
    private String chapterId;

    public int getCode() {
        return code;
    }

    public String getVersion() {
        return version;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }


}
