/*
 * Gson-mapped reply carrying a list of banners, each with a title, image link, jump type and
 * target, an integer rarity and an audio string; the plaza presenter stores the list on PlazaData,
 * and GalleryImageAdapter renders each banner.
 */
package com.belvivia.shanyi.feature.circle.plaza;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BannerResponse {

    /**
     * Read from the JSON key "banner"; if the key is absent Gson leaves this null, so callers test
     * it with StringUtils2.isEmptyList rather than assuming a list.
     */
    @SerializedName("banner")
    private ArrayList<Banner> banners;

    public ArrayList<Banner> getBanners() {
        return banners;
    }

    public static class Banner {

        @SerializedName("title")
        private String title;

        @SerializedName("image_link")
        private String imageLink;

        @SerializedName("jump_type")
        private int jumpType;

        @SerializedName("jump_to")
        private String jumpTo;

        /**
         * 稀有度
         */
        private int rarity;

        private String audio;

        public String getAudio() {
            return audio;
        }

        public String getImageLink() {
            return imageLink;
        }

        public String getJumpTo() {
            return jumpTo;
        }

        public int getJumpType() {
            return jumpType;
        }

        /**
         * GalleryImageAdapter gives 2, 3 and 4 their own corner badges; any other value, including
         * the default 0 when the key is missing, gets the fallback badge.
         */
        public int getRarity() {
            return rarity;
        }

        public String getTitle() {
            return title;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public void setImageLink(String imageLink) {
            this.imageLink = imageLink;
        }

        public void setJumpTo(String jumpTo) {
            this.jumpTo = jumpTo;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public void setRarity(int rarity) {
            this.rarity = rarity;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
