/*
 * Gson model of one circle whose alternate key names let payloads that name a field differently
 * (id or circle_id, intro or about, topic_total or topic_count) fill the same object. Raw codes
 * stay as read, and accessors interpret them: getImage falls back to the cover, isOfficial reads
 * type, isNew reads the isNew flag, and isReviewing and isAvailable compare status with the
 * constants. The setters change fields in place, so a caller can update join, attention, intro,
 * cover and counts on the object it holds.
 */
package com.belvivia.shanyi.feature.circle;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.feature.circle.topic.SimpleTopic;
import com.belvivia.shanyi.feature.game.SimpleGame;

import java.io.Serializable;
import java.util.List;

/**
 * A circle (topic board) as the circle API returns it: list entries, the detail header and the
 * edit page all read this one model. Counts come as display strings.
 */
public class Circle implements Serializable {

    /** status 0: normal; 1: under review; 2: closed; 3: rejected (editable again). */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_REVIEWING = 1;
    /**
     * Only this value makes isAvailable false, so status 1 and status 3 (rejected, which has no
     * constant) still count as available.
     */
    public static final int STATUS_CLOSED = 2;

    /**
     * A key missing from the payload leaves its field null, or 0 and false for the primitives
     * below.
     */
    @SerializedName(value = "id", alternate = "circle_id")
    private String id;

    @SerializedName(value = "name", alternate = "circle_name")
    private String name;

    @SerializedName("short_name")
    private String shortName;

    @SerializedName("cover")
    private String cover;

    @SerializedName(value = "image", alternate = "icon")
    private String image;

    @SerializedName(value = "intro", alternate = "about")
    private String about;

    @SerializedName("type")
    private String type;

    @SerializedName("status")
    private int status;

    @SerializedName("level")
    private int level;

    /**
     * Kept as an int, and isNew is true only for 1, so 0, 2 or a missing key all read as not new.
     */
    @SerializedName("isNew")
    private int newFlag;

    @SerializedName("is_top")
    private boolean pinned;

    @SerializedName(value = "is_join", alternate = "joined")
    private boolean joined;

    @SerializedName("is_attention")
    private boolean attention;

    @SerializedName("temperature")
    private int temperature;

    @SerializedName("hot_value")
    private int heat;

    /**
     * The three counts are strings shown as given; nothing here parses them, so the server's
     * formatting passes through unchanged.
     */
    @SerializedName(value = "topic_total", alternate = "topic_count")
    private String topicCount;

    @SerializedName("yesterday_topic_total")
    private String yesterdayTopicCount;

    @SerializedName(value = "member_total", alternate = "member_count")
    private String memberCount;

    @SerializedName("hosts")
    private List<UserInfo> hosts;

    @SerializedName("assistants")
    private List<UserInfo> assistants;

    @SerializedName("topics")
    private List<SimpleTopic> topics;

    @SerializedName("game")
    private SimpleGame game;

    public Circle() {
    }

    /**
     * Takes the name first and the id second; every other field stays null, 0 or false, so
     * getImage returns null for such a circle.
     */
    public Circle(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Setter names follow other keys than the getters: setCircleId writes id, setIntro writes
     * about, setTopicTotal writes topicCount and setMemberTotal writes memberCount.
     */
    public void setCircleId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /** The icon image; circles without one show their cover. */
    public String getImage() {
        // A null or empty image yields the cover, e.g. an empty image and cover "c.png" give
        // "c.png"; when both are missing the result is null.
        return image == null || image.isEmpty() ? cover : image;
    }

    public String getAbout() {
        return about;
    }

    public void setIntro(String intro) {
        this.about = intro;
    }

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getLevel() {
        return level;
    }

    public boolean isNew() {
        return newFlag == 1;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    /** Official only when type, trimmed, is "1", as for CircleTag. */
    public boolean isOfficial() {
        // Trimming makes " 1 " official, while "01", "2" and a null type are not.
        return type != null && "1".equals(type.trim());
    }

    public boolean isReviewing() {
        return status == STATUS_REVIEWING;
    }

    /** A closed circle shows no topics and takes no posts. */
    public boolean isAvailable() {
        return status != STATUS_CLOSED;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getHeat() {
        return heat;
    }

    public String getTopicCount() {
        return topicCount;
    }

    public void setTopicTotal(String topicTotal) {
        this.topicCount = topicTotal;
    }

    public String getYesterdayTopicCount() {
        return yesterdayTopicCount;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberTotal(String memberTotal) {
        this.memberCount = memberTotal;
    }

    public List<UserInfo> getHosts() {
        return hosts;
    }

    /** The hosts, as the list item shows them. */
    public List<UserInfo> getMasters() {
        // Returns the same list object as getHosts, so a change through one shows through the
        // other; both are null when the key is absent.
        return hosts;
    }

    public List<UserInfo> getAssistants() {
        return assistants;
    }

    public List<SimpleTopic> getTopics() {
        return topics;
    }

    public SimpleGame getGame() {
        return game;
    }
}
