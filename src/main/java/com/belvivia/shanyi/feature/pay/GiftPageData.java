/*
 * Gson model of the gift page response. It extends PageResult with the user's backpack gifts, the
 * gifts on offer, the game cover, account and rank info, and a hot-gift flag.
 */
package com.belvivia.shanyi.feature.pay;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.shanyi.account.UserInfo;
import com.belvivia.shanyi.feature.game.GameRank;

import java.util.List;

public class GiftPageData extends PageResult {

    @SerializedName("gift_backpack")
    private List<Gift> giftBackpack;
    @SerializedName("game_cover")
    private String gameCover;
    @SerializedName("account_info")
    private UserInfo accountInfo;
    @SerializedName("gift_list")
    private List<Gift> giftList;
    @SerializedName("rank_info")
    private GameRank rankInfo;
    @SerializedName("hot_gift")
    private boolean hotGift;

    public UserInfo getAccountInfo() {
        return accountInfo;
    }

    public String getGameCover() {
        return gameCover;
    }

    public List<Gift> getGiftList() {
        return giftList;
    }

    public List<Gift> getGiftBackpack() {
        return giftBackpack;
    }

    public GameRank getRankInfo() {
        return rankInfo;
    }

    public boolean isHotGift() {
        return hotGift;
    }

    /**
     * The only setter, so callers can change the hot-gift flag after parsing; the other fields are
     * read-only once Gson fills them.
     */
    public void setHotGift(boolean hotGift) {
        this.hotGift = hotGift;
    }

}
