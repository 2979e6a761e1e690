/*
 * Holds the gift dialog's state and turns a loaded GiftPageData into GiftItem rows. bindData takes
 * the backpack or the normal gift list according to vipGift, wraps each gift and preselects one.
 * It picks the gift saved in the shanyi_launch prefs file when that gift is still in the normal
 * list, and otherwise row 0. selectGift later moves the selection by item uuid. The presenter
 * reads the selected gift, count and position from here for pricing, sending and row refreshes.
 */
package com.belvivia.shanyi.feature.pay.giftwindow;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.account.UserInfo;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.pay.Gift;
import com.belvivia.shanyi.feature.pay.GiftPageData;
import com.belvivia.shanyi.feature.pay.giftwindow.gift.GiftItem;
import com.belvivia.shanyi.feature.user.center.VipCardAd;

import java.util.List;

public class GiftDialogModel extends CollectionModel<GiftPageData> {

    /**
     * Means no row index has been recorded; the presenter refreshes the previous row only when
     * position differs from this value.
     */
    public static final int DEFAULT_POSITION = 100;
    private UserInfo account;
    private VipCardAd vipInfo;
    private Gift selectedGift;
    private int count = 1;
    /**
     * Holds the layout id that bindData gives each GiftItem; the presenter stores
     * R.layout.app_item_gift here before loading.
     */
    private int discount;
    private boolean paying;
    /**
     * Gates the one-time animation when the count reaches 10; the presenter clears it after
     * playing and sets it again on a new pick or on opening the backpack.
     */
    private boolean tipEnabled = true;
    private String source;
    // 记录选中礼物的位置和加载数据
    private int position = DEFAULT_POSITION;
    private GiftPageData payData;
    private boolean vipGift=false;
    /**
     * Static, so all instances share it; bindData sets it to the bound list's size, or 0 for an
     * empty list.
     */
    public static int giftTotal;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPayData(GiftPageData payData) {

        this.payData = payData;
    }

    public void setPaying(boolean paying) {
        this.paying = paying;
    }


    public void setTipEnabled(boolean tipEnabled) {
        this.tipEnabled = tipEnabled;
    }


    public UserInfo getAccount() {
        return account;
    }

    public VipCardAd getVipInfo() {
        return vipInfo;
    }

    public Gift getSelectedGift() {
        return selectedGift;
    }

    public int getCount() {
        return count;
    }

    public String getSource() {
        return source;
    }

    /**
     * Reads the int stored under GameConstants.GAME_ID_EXTRA in the params; the presenter sends it
     * with each pay request.
     */
    int getUserId() {
        return getParams().getInt(GameConstants.GAME_ID_EXTRA);
    }
    public Gift getCurrentGift() {
        return selectedGift;
    }

    public int getDiscount() {
        return discount;
    }

    public int getPosition() {
        return this.position;
    }

    @Override
    public GiftPageData getResponse() {
        return payData;
    }

    public boolean isVipGift() {
        return vipGift;
    }

    public boolean isPaying() {
        return paying;
    }

    public boolean isTipEnabled() {
        return tipEnabled;
    }

    @Override
    protected void bindData(GiftPageData data, List<CollectionItem> datas) {
        this.payData = data;
        int preGiftId = 0;
        int preGiftCount = 0;
        boolean foundPreLaunchGift = false;

        // restore the gift and count chosen last time, only for the normal gift list
        if(!isVipGift()){
            // The saved id counts only if it is still in the normal gift list; otherwise the saved
            // count is ignored too.
            preGiftId = SharedPrefs.getIntFromFile("shanyi_launch", GiftLaunchKeys.GIFT_ID_KEY, 0);
            preGiftCount = SharedPrefs
                    .getIntFromFile("shanyi_launch", GiftLaunchKeys.GIFT_COUNT_KEY, 0);
            for (Gift gift : data.getGiftList()) {
                if (preGiftId == gift.getId()) {
                    foundPreLaunchGift = true;
                }
            }
        }


        account = data.getAccountInfo();
        List<Gift> gifts;
        if(vipGift){
            gifts = data.getGiftBackpack();
        }else{
            gifts = data.getGiftList();
        }
        // On an empty list no rows are added, and the previous selection, position and count stay
        // as they were.
        if (StringUtils2.isEmpty(gifts)) {
            giftTotal = 0;
            return;
        }
        giftTotal =gifts.size();
        for (int i = 0; i < gifts.size(); i++) {
            GiftItem item = new GiftItem(gifts.get(i));
            item.setChecked(vipGift);

            item.setLayoutId(getDiscount());
            // Example: ids 5, 9, 12 with saved id 9 and count 3 give position 1, count 3 and gift
            // 9 selected; with saved id 7 nothing matches, so row 0 is selected and the count is
            // left unchanged.
            if (foundPreLaunchGift && item.getGift().getId() == preGiftId) {
                position = i;
                setCount(preGiftCount);
                selectedGift = gifts.get(i);
                item.setSelected(true);
            } else {
                if (i == 0 && !foundPreLaunchGift) {
                    position = i;
                    selectedGift = gifts.get(i);
                    item.setSelected(true);

                }
            }
            datas.add(item);
        }
    }

    public void setAccount(UserInfo account) {
        this.account = account;
    }

    public void setVipInfo(VipCardAd vipInfo) {
        this.vipInfo = vipInfo;
    }

    public void setVipGift(boolean vipGift) {
        this.vipGift = vipGift;
    }

    /**
     * Clears the highlight on every GiftItem, then marks the row whose uuid matches and records
     * its gift and index; if no uuid matches, every row ends up unselected and the previous gift
     * and position remain.
     */
    public void selectGift(String uuid) {
        List<CollectionItem> datas = getData();
        for (int i = 0; i < datas.size(); i++) {
            CollectionItem data = datas.get(i);
            if(data instanceof  GiftItem){
                ((GiftItem) datas.get(i)).setSelected(false);
            }


            if(data.getUuid().equals(uuid)){
                ((GiftItem) datas.get(i)).setSelected(true);
                setSelectedGift(((GiftItem) datas.get(i)).getGift());
                setPosition(i);
            }

        }

    }
    public void setSelectedGift(Gift selectedGift) {
        this.selectedGift = selectedGift;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setCurrentGift(Gift currentGift) {
        this.selectedGift = currentGift;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

}
