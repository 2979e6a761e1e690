/*
 * Gson-mapped response for the lite index page, holding a "nav" banner list and a "module" list.
 * Each Module carries a display mode, a title, a game list, and an image and target link that also
 * accept alternate JSON keys. A key absent from the JSON leaves its field null, or 0 for vertical.
 */
package com.belvivia.shanyi.feature.lite.page.index;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.shanyi.feature.app.item.banner.BannerInfo;
import com.belvivia.shanyi.feature.game.LiteGame;

import java.util.List;

public class LiteIndexData extends PageResult {

    @SerializedName("nav")
    private List<BannerInfo> nav;

    @SerializedName("module")
    private List<Module> modules;

    public List<BannerInfo> getNav() {
        return nav;
    }

    public List<Module> getModules() {
        return modules;
    }

    public void setNav(List<BannerInfo> nav) {
        this.nav = nav;
    }

    public void setModules(List<Module> modules) {
        this.modules = modules;
    }

    public static class Module {

        /**
         * LiteIndexModel branches on this value. Any value other than 0, 1 or 2 yields only a
         * title row.
         */
        @SerializedName("vertical")
        private int vertical;

        @SerializedName("title")
        private String title;

        @SerializedName("game_list")
        private List<LiteGame> games;

        /**
         * Gson reads either "image_url" or "pic" into this field; the target link below reads
         * "target_url" or "link" the same way.
         */
        @SerializedName(alternate = {"pic"}, value = "image_url")
        private String imageUrl;

        @SerializedName(alternate = {"link"}, value = "target_url")
        private String targetUrl;

        public List<LiteGame> getGames() {
            return games;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTargetUrl() {
            return targetUrl;
        }


        public String getTitle() {
            return title;
        }

        public int getVertical() {
            return vertical;
        }
    }
}
