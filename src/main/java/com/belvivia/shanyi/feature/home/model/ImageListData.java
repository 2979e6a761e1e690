/*
 * Holds the achievement section of a UserProfile as Gson parses it: a list of AchieveBadge
 * entries, a total, and a separate list of image strings from "small_img".
 */
package com.belvivia.shanyi.feature.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @desc 成就
 */
public class ImageListData {
    @SerializedName("list")
    private List<com.belvivia.shanyi.api2.AchieveBadge> list;
    /**
     * Kept apart from list.size(). When the JSON omits it Gson leaves it at 0, and an absent list
     * stays null.
     */
    @SerializedName("total")
    private int total;
    @SerializedName("small_img")
    private List<String> smallImages;

    public List<com.belvivia.shanyi.api2.AchieveBadge> getList() {
        return list;
    }

    public void setList(List<com.belvivia.shanyi.api2.AchieveBadge> list) {
        this.list = list;
    }

    public List<String> getSmallImages() {
        return smallImages;
    }

    public void setSmallImages(List<String> smallImages) {
        this.smallImages = smallImages;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
