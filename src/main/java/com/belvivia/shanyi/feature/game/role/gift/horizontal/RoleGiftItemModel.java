/*
 * Holds the state for one gift row: the daily counters and totals, the balance, the gift list, the
 * roleId, two flags and the gift last tapped. The item's builder fills it through the setters. The
 * presenter reads it to show the list, to fill the gift dialog and to build each send request.
 */
package com.belvivia.shanyi.feature.game.role.gift.horizontal;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.game.role.gift.RoleGift;
import com.belvivia.shanyi.feature.game.role.gift.RoleGiftBalance;

import java.util.List;

public class RoleGiftItemModel extends LinkedItem {

    /**
     * When set, vipFreeGiftRemain is added to the free count when the popup's limit is worked
     * out.
     */
    private boolean expired;
    private int vipFreeGiftTotal;
    /**
     * Used as the backpack flag for the list adapter and as the vipCard flag sent with each gift
     * request; it also decides whether the dialog skips the free and star limit checks.
     */
    private boolean vipCard;
    /**
     * Passed to showGiftDialog as appRemain, which becomes the popup's maximum count for free shop
     * gifts.
     */
    private int appFreeGiftRemain;
    private int appFreeGiftTotal;
    private RoleGiftBalance account;
    private List<RoleGift> gifts;
    /**
     * Replaced by selectGift on each tap and read when a send succeeds; it stays null until a gift
     * is tapped.
     */
    private RoleGift gift;
    private int vipFreeGiftRemain;
    private int starGiftRemain;
    /**
     * roleId is sent with each gift, while the popup's free limit uses appFreeGiftRemain.
     */
    private int roleId;
    private int starGiftTotal;


    public RoleGiftItemModel() {
        // Uses the same layout id that HorRoleGiftItemCreator registers, so this item is shown by
        // HorRoleGiftItemViewHolder.
        setLayoutId(R.layout.app_view_recycleview_gift);
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setAppFreeGiftTotal(int appFreeGiftTotal) {
        this.appFreeGiftTotal = appFreeGiftTotal;
    }

    public void setVipCard(boolean vipCard) {
        this.vipCard = vipCard;
    }

    public void setGift(RoleGift gift) {
        this.gift = gift;
    }

    public void setGifts(List<RoleGift> gifts) {
        this.gifts = gifts;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setStarGiftRemain(int starGiftRemain) {
        this.starGiftRemain = starGiftRemain;
    }

    public void setStarGiftTotal(int starGiftTotal) {
        this.starGiftTotal = starGiftTotal;
    }

    public void setVipFreeGiftRemain(int vipFreeGiftRemain) {
        this.vipFreeGiftRemain = vipFreeGiftRemain;
    }

    public void setVipFreeGiftTotal(int vipFreeGiftTotal) {
        this.vipFreeGiftTotal = vipFreeGiftTotal;
    }

    public RoleGiftBalance getAccount() {
        return account;
    }

    public int getAppFreeGiftRemain() {
        return appFreeGiftRemain;
    }

    public int getAppFreeGiftTotal() {
        return appFreeGiftTotal;
    }

    public RoleGift getGift() {
        return gift;
    }

    public List<RoleGift> getGifts() {
        return gifts;
    }

    public int getRoleId() {
        return roleId;
    }

    public int getStarGiftRemain() {
        return starGiftRemain;
    }

    public int getStarGiftTotal() {
        return starGiftTotal;
    }

    public int getVipFreeGiftRemain() {
        return vipFreeGiftRemain;
    }

    public int getVipFreeGiftTotal() {
        return vipFreeGiftTotal;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isVipCard() {
        return vipCard;
    }

    public void setAccount(RoleGiftBalance account) {
        this.account = account;
    }

    public void setAppFreeGiftRemain(int appFreeGiftRemain) {
        this.appFreeGiftRemain = appFreeGiftRemain;
    }
}
