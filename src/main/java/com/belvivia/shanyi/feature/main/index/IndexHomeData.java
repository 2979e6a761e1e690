/*
 * Gson model of one feed block plus its nested entry type. A block holds a string code, a title, a
 * link and up to five lists, and which lists are filled depends on the block. Every list getter
 * returns the field as read, so an absent list is null rather than empty. IndexItem is one flat
 * class with the fields that any block needs, so for a given block most of its fields stay null, 0
 * or false.
 */
package com.belvivia.shanyi.feature.main.index;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.game.GameRoleInfo;
import com.belvivia.shanyi.feature.game.tag.Tag;
import com.belvivia.shanyi.feature.user.appointment.Appointment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A "chaka" block of the index feed. pageType is a ChaKaType code ("1" calendar … "14" mini
 * theatre); typeName is its title. Most blocks list contentList; the rank block uses hotList and
 * devoteList, the role block roles and the appointment block appointments.
 */
public class IndexHomeData implements Serializable {

    /**
     * A string code, so compare it with string values such as "1", not with numbers.
     */
    @SerializedName("page_type")
    private String pageType;

    @SerializedName("type_name")
    private String typeName;

    @SerializedName("jump_uri")
    private String jumpUri;

    @SerializedName("content_list")
    private ArrayList<IndexItem> contentList;

    @SerializedName("hot_list")
    private ArrayList<IndexItem> hotList;

    @SerializedName("devote_list")
    private ArrayList<IndexItem> devoteList;

    @SerializedName("roles")
    private List<GameRoleInfo> roles;

    @SerializedName("appointments")
    private List<Appointment> appointments;

    public String getPageType() {
        return pageType;
    }

    public String getTypeName() {
        // The only getter here that replaces null: a missing type_name gives "", while the list
        // getters below can still return null.
        return typeName == null ? "" : typeName;
    }

    public String getJumpUri() {
        return jumpUri;
    }

    public ArrayList<IndexItem> getContentList() {
        return contentList;
    }

    public ArrayList<IndexItem> getHotList() {
        return hotList;
    }

    public ArrayList<IndexItem> getDevoteList() {
        return devoteList;
    }

    public List<GameRoleInfo> getRoles() {
        return roles;
    }

    public List<Appointment> getAppointments() {
        return appointments;
    }

    /**
     * One entry of a chaka block: a work, activity, news, topic, circle, role or appointment,
     * depending on the block. itemId is the id of whatever it names.
     */
    public static class IndexItem implements Serializable {

        /**
         * Reads item_id or id into a string; Gson keeps a numeric id in the JSON as its text.
         */
        @SerializedName(value = "item_id", alternate = "id")
        private String itemId;

        @SerializedName("title")
        private String title;

        @SerializedName("description")
        private String description;

        @SerializedName("intro")
        private String intro;

        @SerializedName("cover")
        private String cover;

        @SerializedName("icon")
        private String icon;

        /** Link of the item (activities open it); roles keep their audio link here. */
        @SerializedName(value = "audio_url", alternate = "link")
        private String audioUrl;

        @SerializedName("author")
        private String author;

        @SerializedName("sort")
        private int sort;

        @SerializedName("visit_num")
        private int visitNum;

        @SerializedName("fans_total")
        private int fansTotal;

        @SerializedName("game_id")
        private int gameId;

        @SerializedName("game_name")
        private String gameName;

        /**
         * publishTime and updateTime are kept as the server's text; nothing here parses them into
         * times.
         */
        @SerializedName("publish_time")
        private String publishTime;

        @SerializedName("is_publish")
        private boolean publish;

        @SerializedName("role_id")
        private int roleId;

        @SerializedName("level")
        private int level;

        /**
         * Held as a long, unlike the other counters, so totals beyond the int range still read.
         */
        @SerializedName("total_guardian_value")
        private long totalGuardianValue;

        @SerializedName("word_number")
        private int wordNumber;

        @SerializedName("play_count")
        private int playCount;

        @SerializedName("play_url")
        private String playUrl;

        @SerializedName("game_mobile_tags")
        private List<Tag> gameMobileTags;

        /**
         * Held as text while likeCount is an int, so the two counts need different handling when
         * shown or compared.
         */
        @SerializedName("comment_count")
        private String commentCount;

        @SerializedName("like_count")
        private int likeCount;

        @SerializedName("is_zan")
        private boolean topicZan;

        /**
         * The circle fields keep the string types that Circle uses for id and counts, with joined
         * as a boolean.
         */
        @SerializedName("circle_id")
        private String circleId;

        @SerializedName("circle_name")
        private String circleName;

        @SerializedName("topic_total")
        private String topicTotal;

        @SerializedName("member_total")
        private String memberTotal;

        @SerializedName("is_join")
        private boolean joined;

        @SerializedName("update_time")
        private String updateTime;

        @SerializedName("views")
        private int views;

        @SerializedName("category_id")
        private int categoryId;

        @SerializedName("category_name")
        private String categoryName;

        /**
         * An int code passed through as read; nothing here interprets it.
         */
        @SerializedName("style")
        private int style;

        /**
         * The getters below return the fields as read, with no defaults, so any string or list may
         * be null.
         */
        public String getItemId() {
            return itemId;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getIntro() {
            return intro;
        }

        public String getCover() {
            return cover;
        }

        public String getIcon() {
            return icon;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public String getAuthor() {
            return author;
        }

        public int getSort() {
            return sort;
        }

        public int getVisitNum() {
            return visitNum;
        }

        public int getFansTotal() {
            return fansTotal;
        }

        public int getGameId() {
            return gameId;
        }

        public String getGameName() {
            return gameName;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public boolean isPublish() {
            return publish;
        }

        public int getRoleId() {
            return roleId;
        }

        public int getLevel() {
            return level;
        }

        public long getTotalGuardianValue() {
            return totalGuardianValue;
        }

        public int getWordNumber() {
            return wordNumber;
        }

        public int getPlayCount() {
            return playCount;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public List<Tag> getGameMobileTags() {
            return gameMobileTags;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public boolean isTopicZan() {
            return topicZan;
        }

        public String getCircleId() {
            return circleId;
        }

        public String getCircleName() {
            return circleName;
        }

        public String getTopicTotal() {
            return topicTotal;
        }

        public String getMemberTotal() {
            return memberTotal;
        }

        public boolean isJoined() {
            return joined;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getViews() {
            return views;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public int getStyle() {
            return style;
        }
    }
}
