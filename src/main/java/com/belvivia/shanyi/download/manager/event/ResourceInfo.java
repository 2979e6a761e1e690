/*
 * Holds a resource listing read by Gson: sizes, URL, zip path, an update remark, and a resource
 * string that itself contains a JSON array. getItems turns that string into DownloadResource
 * objects on first use and keeps the list.
 */
package com.belvivia.shanyi.download.manager.event;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.download.item.DownloadResource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResourceInfo implements Serializable {

    /**
     * Converts the elements one by one; any exception is printed and the items parsed so far are
     * returned. If the third element fails, two items come back; if the text is not an array, the
     * list is empty.
     */
    public static <T> List<T> fromJsonArray(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
            for (JsonElement jsonElement : jsonArray) {
                T item = gson.fromJson(jsonElement, clazz);
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 文件大小
     */
    @SerializedName("total_size")
    private String totalSize;
    /**
     * 文件列表
     */
    private List<DownloadResource> items;
    @SerializedName("json_size")
    private long jsonSize;
    @SerializedName("resource")
    private String resource;
    @SerializedName("url")
    private String url;
    /**
     * 更新说明
     */
    @SerializedName("remark")
    private String remark;

    @SerializedName("zip_path")
    private String zipPath;

    @SerializedName("size")
    private long size;

    public long getJsonSize() {
        return jsonSize;
    }

    public List<DownloadResource> getItems() {
        // A parsed list, even an empty one, is kept and returned on later calls. A null resource
        // returns null without caching, so it is checked again on each call.
        if (items != null) return items;
        if (resource == null) return null;
        items = fromJsonArray(resource.toString(), DownloadResource.class);
        return items;
    }

    public long getSize() {
        return size;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public String getUrl() {
        return url;
    }

    public String getZipPath() {
        return zipPath;
    }

    public String getRemark() {
        return remark;
    }
}
