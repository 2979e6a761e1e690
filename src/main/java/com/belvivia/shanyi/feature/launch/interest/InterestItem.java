/*
 * Holds one interest tag parsed by Gson from JSON keys such as id, title, sort and girl_sort, with
 * plain getters and setters for each field. Instances order by title length, longest first, and
 * count as equal when their ids match, which lets list lookups in InterestSelection treat two
 * copies of the same tag as one.
 */
package com.belvivia.shanyi.feature.launch.interest;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class InterestItem implements Comparable<InterestItem> {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("status")
    private int status;

    @SerializedName("sort")
    private int sort;

    @SerializedName("girl_sort")
    private int girlSort;

    @SerializedName("boy_sort")
    private String boySort;

    @SerializedName("create_time")
    private String createTime;

    @SerializedName("update_time")
    private String updateTime;

    /**
     * Returns the other title's length minus this one's, so longer titles sort first: with this
     * title at 3 characters and the other at 1, the result is 1 - 3 = -2 and this item comes
     * before the other.
     */
    @Override
    public int compareTo(InterestItem interestItem) {
        return interestItem.getTitle().length() - getTitle().length();
    }


    public String getBoySort() {
        return boySort;
    }


    public String getCreateTime() {
        return createTime;
    }


    public int getGirlSort() {
        return girlSort;
    }

    public int getId() {
        return id;
    }

    /**
     * Matching ids give true; otherwise the result falls back to Object identity.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (((InterestItem) obj).id == id) {
            return true;
        }
        return super.equals(obj);
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }


    public String getUpdateTime() {
        return updateTime;
    }

    public void setBoySort(String boySort) {
        this.boySort = boySort;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGirlSort(int girlSort) {
        this.girlSort = girlSort;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
