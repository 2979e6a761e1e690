/*
 * Holds the mutable state of the game play screen for a single Game: lifecycle flags, badge and
 * record counters, the latest vote, achievement and news ids, a red-point record and share data.
 * Setters simply overwrite fields, while derived values are computed on each read: capped badge
 * text, landscape orientation from the page params, and whether votes, news or achievements are
 * new compared with the red-point record. setShareUrl adds query parameters to the given link
 * based on the login state at the moment it is called, so the stored URL reflects who was logged
 * in then.
 */
package com.belvivia.shanyi.feature.game.play.player;

import com.belvivia.arch.core.Model;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.UserInfo;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.pay.ChapterCouponInfo;
import com.belvivia.shanyi.redpoint.MessageRecord;
import com.belvivia.shanyi.util.ServerTimeManager;

import java.util.List;

import okhttp3.HttpUrl;

public class PlayerState extends Model {

    /**
     * Game being played; getGameId reads 0 from it while it is null.
     */
    private Game game;

    /**
     * Loaded from the page params by refreshPortraitEnabled; isLandscape reloads it whenever
     * params exist, so a value passed to setPortraitEnabled only lasts while no params are set.
     */
    private boolean portraitEnabled;

    /**
     * Starts true, unlike the other flags here, which start false.
     */
    private boolean enabled = true;

    private boolean ready;

    private boolean visible;

    /**
     * Raw counts behind getBadgeText and getRecordCountText; shareUrl holds the link built by
     * setShareUrl, not the address passed in.
     */
    private int badgeCount;
    private int recordCount;
    private String shareUrl;

    private boolean selected;
    private boolean hasMore;
    private boolean loading;
    private boolean pending = false;
    private boolean paused = false;
    private boolean finished = false;
    private boolean muted = false;
    private boolean locked = false;
    /**
     * Newest ids seen for votes, achievements and news, all starting at 0; hasNewVote,
     * hasNewAchievement and hasNewInformation each compare one of them against the matching time
     * in redPointRecord.
     */
    private int latestVoteId = 0;
    private int latestAchievementId = 0;
    private int latestNewsId = 0;
    private int dailyCount = 0;
    private int pageCount;
    private boolean hotAchievement;

    private List<ChapterCouponInfo> chaseItems;

    private int lastIndex = 0;

    /**
     * While null, hasNewInformation and hasNewVote report new content, and so does
     * hasNewAchievement for a logged-out user.
     */
    private MessageRecord redPointRecord;

    private boolean collected;
    private boolean followed;
    private int roleCount;
    private boolean voteOpen;
    private boolean guardOpen;
    private boolean noticeOpen;
    private int noticeCount;
    private int achievementTotal;
    /**
     * Set once by markRendered and never reset in this class, so isFirstRender is true only until
     * that call.
     */
    private boolean rendered;
    private boolean guideShowing;
    /**
     * False while a player dialog (info or comments) is open; then named screenshot shares are
     * ignored and back closes the dialog first.
     */
    private boolean shareMode = true;
    /**
     * Path of the last saved share image.
     */
    private String shareImage;

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public int getRoleCount() {
        return roleCount;
    }

    public void setRoleCount(int roleCount) {
        this.roleCount = roleCount;
    }

    public boolean isVoteOpen() {
        return voteOpen;
    }

    public void setVoteOpen(boolean voteOpen) {
        this.voteOpen = voteOpen;
    }

    public boolean isGuardOpen() {
        return guardOpen;
    }

    public void setGuardOpen(boolean guardOpen) {
        this.guardOpen = guardOpen;
    }

    public boolean isNoticeOpen() {
        return noticeOpen;
    }

    public void setNoticeOpen(boolean noticeOpen) {
        this.noticeOpen = noticeOpen;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public int getAchievementTotal() {
        return achievementTotal;
    }

    public void setAchievementTotal(int achievementTotal) {
        this.achievementTotal = achievementTotal;
    }

    public boolean isFirstRender() {
        return !rendered;
    }

    public void markRendered() {
        rendered = true;
    }

    public boolean isGuideShowing() {
        return guideShowing;
    }

    public void setGuideShowing(boolean guideShowing) {
        this.guideShowing = guideShowing;
    }

    public boolean isShareMode() {
        return shareMode;
    }

    public void setShareMode(boolean shareMode) {
        this.shareMode = shareMode;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    /**
     * True unless the page params carry "portrait" = true.
     */
    public boolean isLandscape() {
        // Params take priority over the stored flag: each call reloads it when params are present,
        // so portrait=true in the params gives false here even after setPortraitEnabled(false).
        if (hasParams()) {
            refreshPortraitEnabled();
        }
        return !portraitEnabled;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isPortraitEnabled() {
        return portraitEnabled;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isHotAchievement() {
        return hotAchievement;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setLatestAchievementId(int latestAchievementId) {
        this.latestAchievementId = latestAchievementId;
    }

    public void setLatestNewsId(int latestNewsId) {
        this.latestNewsId = latestNewsId;
    }

    public void setLatestVoteId(int latestVoteId) {
        this.latestVoteId = latestVoteId;
    }

    public void setChaseItems(List<ChapterCouponInfo> chaseItems) {
        this.chaseItems = chaseItems;
    }

    public void setDailyCount(int dailyCount) {
        this.dailyCount = dailyCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPortraitEnabled(boolean portraitEnabled) {
        this.portraitEnabled = portraitEnabled;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setRedPointRecord(MessageRecord redPointRecord) {
        this.redPointRecord = redPointRecord;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    /**
     * 获取红点数量文本，超过 999 时显示为 "999+"。
     */
    public String getBadgeText() {
        String badgeText = "";
        // A zero count leaves the text empty so no number is shown; a count of 42 gives "42".
        if (badgeCount != 0) {
            badgeText += badgeCount;
        }
        // The cap test is >=, so a count of exactly 999 already shows "999+", as does 1500.
        if (badgeCount >= 999) {
            badgeText = "999+";
        }
        return badgeText;
    }

    /**
     * 设置分享地址，并附加分享参数。
     */
    public void setShareUrl(String url) {
        // An empty URL returns at once and keeps whatever shareUrl held before.
        if (StringUtils2.isEmpty(url)) {
            return;
        }
        String shareLink = "";
        // Logged-in users get device id, uid and the current server time appended ahead of the
        // shareType and type pairs; HttpUrl's addQueryParameter appends, so query pairs already in
        // the URL stay and same-named ones are repeated.
        if (AccountManager.getInstance().isLoggedIn()) {
            UserInfo info = AccountManager.getInstance().getUserInfo();
            shareLink = HttpUrl.parse(url).newBuilder()
                    .addQueryParameter("device", info.getDeviceId())
                    .addQueryParameter("uid", String.valueOf(info.getUid()))
                    .addQueryParameter("time", ServerTimeManager.getInstance().getServerTime() + "")
                    .addQueryParameter("shareType", "app")
                    .addQueryParameter("type", "1").build().toString();
        } else {
            // Logged-out links carry only shareType=app and type=1.
            shareLink = HttpUrl.parse(url).newBuilder()
                    .addQueryParameter("shareType", "app")
                    .addQueryParameter("type", "1").build().toString();
        }
        this.shareUrl = shareLink;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLoading() {
        return loading;
    }

    public Game getGame() {
        return game;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    /**
     * Package-private; gives 0 instead of failing when no game is set.
     */
    int getGameId() {
        return game == null ? 0 : game.getGameId();
    }

    public void setHotAchievement(boolean hotAchievement) {
        this.hotAchievement = hotAchievement;
    }

    public int getLatestAchievementId() {
        return latestAchievementId;
    }

    public int getLatestNewsId() {
        return latestNewsId;
    }

    public int getLatestVoteId() {
        return latestVoteId;
    }

    public List<ChapterCouponInfo> getChaseItems() {
        return chaseItems;
    }

    public int getDailyCount() {
        return dailyCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Needs params to be present, which isLandscape checks with hasParams before calling; a
     * missing portrait key reads as false.
     */
    void refreshPortraitEnabled() {
        portraitEnabled = getParams().getBoolean("portrait", false);
    }

    public MessageRecord getRedPointRecord() {
        return redPointRecord;
    }

    public String getRecordCountText() {
        String badgeText = "";
        // Same rules as getBadgeText: 0 gives an empty string, 999 or more gives "999+".
        if (recordCount != 0) {
            badgeText += recordCount;
        }
        if (recordCount >= 999) {
            badgeText = "999+";
        }
        return badgeText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    /**
     * A logged-in user depends only on hotAchievement, and the red-point record is ignored. When
     * logged out with no record, the answer is true. Otherwise latestAchievementId must be strictly
     * greater than getAchieveTime(), so equal values give false.
     */
    public boolean hasNewAchievement() {
        if (AccountManager.getInstance().isLoggedIn()) {
            return hotAchievement;
        }
        if (redPointRecord == null) {
            return true;
        }
        return latestAchievementId > redPointRecord.getAchieveTime();
    }

    /**
     * With no red-point record the answer is true. Otherwise the id must be strictly greater than
     * getInformationTime().
     */
    public boolean hasNewInformation() {
        if (redPointRecord == null) {
            return true;
        }
        return latestNewsId > redPointRecord.getInformationTime();
    }

    /**
     * With no red-point record the answer is true. Otherwise the id must be strictly greater than
     * getVoteTime().
     */
    public boolean hasNewVote() {
        if (redPointRecord == null) {
            return true;
        }
        return latestVoteId > redPointRecord.getVoteTime();
    }

}
