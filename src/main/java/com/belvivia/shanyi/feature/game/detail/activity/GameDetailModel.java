/*
 * Page state for the game detail screen, layered on ContentState<GameDetailInfo>. Alongside the
 * loaded detail it keeps the game, notices, download record and progress, collection and VIP-card
 * state, pay items, circle id, version, tags, comment count, tab position, status and a click
 * counter. The game id is read from the page params rather than stored. computeProgress turns a
 * byte count into a percentage and only raises the stored progress; needsRefresh compares the
 * cached VIP card with the account's current VIP flag.
 */
package com.belvivia.shanyi.feature.game.detail.activity;

import com.belvivia.arch.app.content.ContentState;
import com.belvivia.shanyi.feature.app.item.banner.BannerInfo;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.detail.GameDetailInfo;
import com.belvivia.shanyi.feature.pay.ChapterCouponInfo;
import com.belvivia.shanyi.feature.user.center.VipCardAd;
import com.belvivia.shanyi.account.AccountManager;

import java.util.List;

/**
 * 游戏详情数据
 *
 */
public class GameDetailModel extends ContentState<GameDetailInfo> {

    private Game game;

    private List<BannerInfo> notices;

    private DownloadRecord downloadItem;

    private int position = 0;

    private int status = 0;

    private boolean collected;

    /**
     * 下载游戏进度
     */
    private float progress;

    private int clickCount;

    private VipCardAd vipCard;

    private boolean vipLocked;

    private List<ChapterCouponInfo> payItems;

    private int circleId;

    private String version;

    private List<String> tags;

    private int commentCount;

    public List<String> getTags() {
        return tags;
    }

    public String getVersion() {
        return version;
    }

    public int getCircleId() {
        return circleId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getStatus() {
        return status;
    }

    public List<ChapterCouponInfo> getPayItems() {
        return payItems;
    }

    /**
     * 计算下载进度
     */
    public float computeProgress(long current, boolean update) {
        // Starting at 1 gives the division below a nonzero divisor when no game is set and no
        // update size applies.
        long total = 1L;
        if (getGame() != null) {
            // The size string is taken as megabytes, so "2M" gives 2 × 1024 × 1024 = 2097152
            // bytes, and a nonzero getSizeOrigin replaces that estimate. A string that is not a
            // number once "M" is removed makes Float.valueOf throw NumberFormatException.
            total = (long) (Float.valueOf(getGame().getSize().replace("M", "")) * 1024 * 1024);
            if (getGame().getSizeOrigin() != 0) total = getGame().getSizeOrigin();
        }

        if (update && getDownloadItem() != null) {
            // 更新时 使用增量包大小
            total = getDownloadItem().getUpdateSize();
        }

        double radio = 0;
        // Clamps a finished or overshooting count just below total, so the percentage stays under
        // 100. With total 2097152 and current 2097152, current becomes 2097052 and the result is
        // about 99.995.
        if (current >= total) {
            current = total - 100;
        }
        radio = ((double) current) / total;
        float percent = (float) radio * 100;
        float oldPercent = getProgress();
        // Stored progress only rises: a smaller result is still returned but not saved, so with
        // stored 60 and a new 40 the call returns 40 and keeps 60.
        if (oldPercent < percent) setProgress(percent);
        return percent;
    }

    public DownloadRecord getDownloadItem() {
        return downloadItem;
    }

    public int getPosition() {
        return position;
    }

    public Game getGame() {
        return game;
    }

    public int getGameId() {
        // Returns 0 when there are no params; otherwise it returns the int under
        // GameConstants.GAME_ID_EXTRA, the key GameDetailActivity registers for its "id"
        // parameter.
        return hasParams() ? getParams().getInt(GameConstants.GAME_ID_EXTRA) : 0;
    }

    public List<BannerInfo> getNotices() {
        return notices;
    }

    public float getProgress() {
        return progress;
    }

    public int getClickCount() {
        return clickCount;
    }

    public VipCardAd getVipCard() {
        return vipCard;
    }

    /**
     * 是否需要刷新界面。
     */
    public boolean needsRefresh() {
        if (vipLocked) {
            return true;
        }
        // Refreshes when the card's status disagrees with the account. The user's card-VIP flag
        // maps to 1 or 0, so a VIP user with status 0, or a non-VIP user with status 1, returns
        // true.
        if (vipCard != null) {
            final boolean vip = AccountManager.getInstance().getUserInfo().isCardVip();
            return (vip ? 1 : 0) != vipCard.getStatus();
        }
        return false;
    }

    public boolean isCollected() {
        return collected;
    }

    public boolean isVipLocked() {
        return vipLocked;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPayItems(List<ChapterCouponInfo> payItems) {
        this.payItems = payItems;
    }

    public void setDownloadItem(DownloadRecord downloadItem) {
        this.downloadItem = downloadItem;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setGame(Game game) {
        this.game = game;
    }


    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setNotices(List<BannerInfo> notices) {
        this.notices = notices;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setVipLocked(boolean vipLocked) {
        this.vipLocked = vipLocked;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setVipCard(VipCardAd vipCard) {
        this.vipCard = vipCard;
    }

    public void incrementClickCount() {
        clickCount++;
    }
}
