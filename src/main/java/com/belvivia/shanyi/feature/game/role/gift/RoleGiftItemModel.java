/*
 * Holds the state of one gift row: the gift, the user's balance, the role id and the daily free
 * and star gift counters. The presenter reads it to fill the row and hands its counters to the
 * view when the popup opens. vipOpened switches the row and the popup from priced gifts to counts
 * the user owns.
 */
package com.belvivia.shanyi.feature.game.role.gift;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

public class RoleGiftItemModel extends LinkedItem {
    private RoleGift gift;
    /**
     * May stay null; the popup then leaves the balance labels untouched and skips its balance
     * checks before sending.
     */
    private RoleGiftBalance balance;
    private int roleId;
    private int appFreeGiftTotal;
    private int starGiftRemain;
    private int starGiftTotal;
    private int vipFreeGiftRemain;
    /**
     * Free sends left today. When freeGiftEnabled is true the view adds vipFreeGiftRemain to it,
     * and the sum caps the popup's count for free gifts.
     */
    private int appFreeGiftRemain;
    private int vipFreeGiftTotal;
    /**
     * When true, free-gift limits are shown with the VIP total and the open-card button is hidden.
     */
    private boolean freeGiftEnabled;
    private int quantity;
    private boolean vipOpened;

    /**
     * Every item starts on the app_item_role_gift layout. A null gift makes onNormalState draw
     * nothing.
     */
    public RoleGiftItemModel(RoleGift model) {
        setLayoutId(R.layout.app_item_role_gift);
        gift = model;
    }

    public void setAppFreeGiftTotal(int appFreeGiftTotal) {
        this.appFreeGiftTotal = appFreeGiftTotal;
    }

    public void setVipOpened(boolean vipOpened) {
        this.vipOpened = vipOpened;
    }

    public void setGift(RoleGift gift) {
        this.gift = gift;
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

    public RoleGiftBalance getBalance() {
        return balance;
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

    public boolean isFreeGiftEnabled() {
        return freeGiftEnabled;
    }

    public boolean isVipOpened() {
        return vipOpened;
    }

    public void setBalance(RoleGiftBalance balance) {
        this.balance = balance;
    }

    public void setAppFreeGiftRemain(int appFreeGiftRemain) {
        this.appFreeGiftRemain = appFreeGiftRemain;
    }

    public void setFreeGiftEnabled(boolean freeGiftEnabled) {
        this.freeGiftEnabled = freeGiftEnabled;
    }

    /**
     * Number of this gift to give in one send.
     */
    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
