/*
 * Holds the parsed result of a gift send, read by gson from the JSON keys named in each
 * @SerializedName. The presenter passes it unchanged to the view. The view branches on status and
 * reads the card-vip flag, the star remain count and the level-up result. Every other value is
 * exposed through plain getters with no logic.
 */
package com.belvivia.shanyi.feature.game.role.gift;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.user.level.LevelUpResult;

import java.util.List;

public final class RoleGiftData {

    @SerializedName("account")
    private RoleGiftBalance account;
    @SerializedName("app_free_gift_remain")
    private int appFreeGiftRemain;
    @SerializedName("app_free_gift_total")
    private int appFreeGiftTotal;
    @SerializedName("exp_promote")
    private LevelUpResult expPromote;
    @SerializedName("gift_list")
    private List<RoleGift> giftList;
    @SerializedName("star_gift_remain")
    private int starGiftRemain;
    @SerializedName("star_gift_total")
    private int starGiftTotal;
    /**
     * The result view treats 0 as success and maps -1 to -4 to a limit or shortfall dialog; any
     * other value shows nothing.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("vip_free_gift_remain")
    private int vipFreeGiftRemain;
    @SerializedName("vip_free_gift_total")
    private int vipFreeGiftTotal;
    @SerializedName("is_vip_gift_use")
    private boolean vipGiftUse;

    @SerializedName("is_year_card_vip")
    private boolean yearCardVip;
    /**
     * When status is -1, the view reads this to choose between the daily free gift dialog and the
     * card purchase prompt.
     */
    @SerializedName("is_card_vip")
    private boolean cardVip;

    public RoleGiftBalance getAccount() {
        return account;
    }

    public int getAppFreeGiftRemain() {
        return appFreeGiftRemain;
    }

    public int getAppFreeGiftTotal() {
        return appFreeGiftTotal;
    }

    public LevelUpResult getExpPromote() {
        return expPromote;
    }

    public List<RoleGift> getGiftList() {
        return giftList;
    }

    public int getStarGiftRemain() {
        return starGiftRemain;
    }

    public int getStarGiftTotal() {
        return starGiftTotal;
    }

    public int getStatus() {
        return status;
    }

    public int getVipFreeGiftRemain() {
        return vipFreeGiftRemain;
    }

    public int getVipFreeGiftTotal() {
        return vipFreeGiftTotal;
    }

    public boolean isVipGiftUse() {
        return vipGiftUse;
    }

    public boolean isYearCardVip() {
        return yearCardVip;
    }

    public boolean isCardVip() {
        return cardVip;
    }
}
