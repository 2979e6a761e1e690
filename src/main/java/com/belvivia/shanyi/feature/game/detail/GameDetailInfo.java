/*
 * Gson-mapped body of the game detail response, built on PageResult. It carries the game itself
 * plus author, comment, rank, topic, update-log, news, notice, role, achievement, circle, poll,
 * VIP-card and share-reward data. Nearly every field is filled only by deserialization and read
 * back through a getter, so absent keys leave objects and lists null. The one setter, setPayItems,
 * lets DetailMerger attach pay items that were loaded separately. buildAchievementItems turns the
 * achievement badges into ImageItem entries.
 */
package com.belvivia.shanyi.feature.game.detail;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.banner.BannerInfo;
import com.belvivia.shanyi.feature.app.item.horizontal.ImageItem;
import com.belvivia.shanyi.feature.circle.Circle;
import com.belvivia.shanyi.feature.circle.topic.SimpleTopic;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.GameRank;
import com.belvivia.shanyi.feature.game.GameRoleInfo;
import com.belvivia.shanyi.feature.game.comment.Comment;
import com.belvivia.shanyi.feature.game.log.GameLogEntry;
import com.belvivia.shanyi.feature.pay.ChapterCouponInfo;
import com.belvivia.shanyi.feature.user.center.VipCardAd;
import com.belvivia.shanyi.api2.AchieveBadge;
import com.belvivia.shanyi.api2.UserProfile;
import com.belvivia.arch.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class GameDetailInfo extends PageResult {
    /**
     * 游戏信息
     */
    @SerializedName("game_info")
    private Game game;

    /**
     * Read from "is_mall" and false when the key is absent.
     */
    @SerializedName("is_mall")
    private boolean mall;

    public boolean isMall() {
        return mall;
    }

    /**
     * 担当信息
     */
    @SerializedName("author_info")
    private UserProfile authorInfo;

    /**
     * 担当通知
     */
    @SerializedName("author_notice")
    private String authorNotice;

    /**
     * 章节内容付费描述
     */
    @SerializedName("chapter_charge_desc")
    private String chapterChargeDesc;

    /**
     * 相关游戏
     */
    @SerializedName("relation_game")
    private List<Game> relatedGames;

    /**
     * 热门评论列表
     */
    @SerializedName("hot_comment_list")
    private List<Comment> hotComments;

    /**
     * 热门评论总数
     */
    @SerializedName("hot_comment_total")
    private int hotCommentTotal;

    /**
     * 排名信息
     */
    @SerializedName("rank_info")
    private GameRank rankInfo;

    /**
     * 相关话题列表
     */
    @SerializedName("topic")
    private PagedList<SimpleTopic> topic;

    /**
     * 更新日志
     */
    @SerializedName("up_logs")
    private List<GameLogEntry> upLogs;

    /**
     * 作品新闻列表
     */
    @SerializedName("work_news")
    private GameNewsResult workNews;

    /**
     * 轻量游戏公告
     */
    @SerializedName("lite_game_notice")
    private List<BannerInfo> liteNotices;

    /**
     * 角色介绍列表
     */
    @SerializedName("role_introduce")
    private List<GameRoleInfo> roleIntroduce;

    /**
     * Paged badge list plus the unlocked count; buildAchievementItems reads its list, while
     * getAchievement exposes the whole object.
     */
    @SerializedName("achievement")
    private Achievement achievement;

    @SerializedName("circle_id")
    private int circleId;

    @SerializedName("circle_info")
    private Circle circleInfo;

    /**
     * Poll status and count arrive as raw ints from "poll_status" and "poll_count"; this class
     * gives their values no meaning of its own.
     */
    @SerializedName("poll_status")
    private int pollStatus;

    @SerializedName("poll_count")
    private int pollCount;

    @SerializedName("fans_value")
    private int fansValue;

    private List<ChapterCouponInfo> payItems;

    @SerializedName("vip_card")
    private VipCardAd vipCard;

    /**
     * 分享奖励设置
     */
    @SerializedName("share_bonus_setting")
    private List<ShareReward> shareBonusSettings;

    /**
     * 竖屏展示设置，未下发时为 -1
     */
    @SerializedName("vertical")
    private int vertical = -1;

    /**
     * Two independent gift flags from "daily_free_gift" and "hot_gift"; each is false when its key
     * is absent.
     */
    @SerializedName("daily_free_gift")
    private boolean dailyFreeGift;

    @SerializedName("hot_gift")
    private boolean hotGift;


    public List<GameLogEntry> getUpLogs() {
        return upLogs;
    }

    public VipCardAd getVipCard() {
        return vipCard;
    }

    public boolean isDailyFreeGift() {
        return dailyFreeGift;
    }

    public boolean isHotGift() {
        return hotGift;
    }

    public void setPayItems(List<ChapterCouponInfo> items) {
        this.payItems = items;
    }

    public Achievement getAchievement() {
        return achievement;
    }

    /**
     * Returns a new list on every call and never null. It is empty when StringUtils2.isEmpty
     * reports the achievement as empty; otherwise it holds one ImageItem per badge, in the order
     * achievement.getList() yields them.
     */
    public List<ImageItem> buildAchievementItems() {
        List<ImageItem> imageItems = new ArrayList<>();
        if (!StringUtils2.isEmpty(achievement)) {
            List<AchieveBadge> list = achievement.getList();
            for (AchieveBadge item : list) {
                // The third argument is the inverse of isUnlocked, so a locked badge passes true
                // and an unlocked one false; for example, badges [unlocked, locked] give the flags
                // [false, true].
                imageItems.add(new ImageItem(item.getIcon(), item.getTitle(), !item.isUnlocked()));
            }
        }
        return imageItems;
    }

    public UserProfile getAuthorInfo() {
        return authorInfo;
    }

    public String getAuthorNotice() {
        return authorNotice;
    }

    public String getChapterChargeDesc() {
        return chapterChargeDesc;
    }

    public Circle getCircleInfo() {
        return circleInfo;
    }

    public int getCircleId() {
        return circleId;
    }

    public int getHotCommentTotal() {
        return hotCommentTotal;
    }

    public GameRank getRankInfo() {
        return rankInfo;
    }

    public int getFansValue() {
        return fansValue;
    }

    public List<ChapterCouponInfo> getPayItems() {
        return payItems;
    }

    public Game getGame() {
        return game;
    }

    public List<Comment> getHotComments() {
        return hotComments;
    }

    public List<BannerInfo> getLiteNotices() {
        return liteNotices;
    }

    public GameNewsResult getWorkNews() {
        return workNews;
    }

    public int getPollCount() {
        return pollCount;
    }

    public int getPollStatus() {
        return pollStatus;
    }

    public int getVertical() {
        return vertical;
    }

    public List<Game> getRelatedGames() {
        return relatedGames;
    }

    public List<GameRoleInfo> getRoleIntroduce() {
        return roleIntroduce;
    }

    public List<ShareReward> getShareBonusSettings() {
        return shareBonusSettings;
    }

    public PagedList<SimpleTopic> getTopic() {
        return topic;
    }
}
