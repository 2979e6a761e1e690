/*
 * Holds one emoticon entry. Gson fills names, link and time from the JSON keys "map", "link" and
 * "time" of the server list. The views also build instances by hand with only name and path set,
 * where path is the extracted PNG file.
 */
package com.belvivia.shanyi.view.emoticon;

import com.google.gson.annotations.SerializedName;

/**
 * 表 情 。
 */
public class Emoticon {

    /**
     * 名字 。
     */
    private String name;

    /**
     * 名字map 。
     */
    @SerializedName("map")
    private String[] names;

    /**
     * 地址 。
     */
    @SerializedName("link")
    private String link;

    /**
     * 文件路径。
     *
     */
    private String path;

    /**
     * 文件时间戳。
     */
    @SerializedName("time")
    private long time;


    /**
     * For the first server entry, these are the PNG base names inside its zip, which the views
     * join with commas into a stored preference.
     */
    public String[] getNames() {
        return names;
    }

    public String getPath() {
        return path;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
