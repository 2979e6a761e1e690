/*
 * Holds one coupon row's state: the game, the coupon id the user has received and two flags.
 * received means the user holds some coupon and decides what a button tap does. taken means this
 * game's coupon is the one received and decides the button label. After a successful claim, the
 * setters switch both flags on.
 */
package com.belvivia.shanyi.feature.user.newbie.coupon.item;

import android.text.TextUtils;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.game.Game;

public class GameCouponItem extends LinkedItem {

    private Game game;

    /**
     * 领取作品Id
     */
    private String receivedCouponId;

    /**
     * 领取状态
     */
    private boolean taken;

    /**
     * 作品优惠券状态
     */
    private boolean received;

    public GameCouponItem(Game game, String receivedCouponId, boolean received) {
        setLayoutId(R.layout.app_item_game_coupon);
        this.game = game;
        this.receivedCouponId = receivedCouponId;
        this.received = received;
        // Example: a game coupon id "a1" with receivedCouponId "a1" gives taken=true, and "b2"
        // gives false. A null game or a game without a coupon id leaves taken false.
        if(game != null && !TextUtils.isEmpty(game.getCouponId())) {
            // A null receivedCouponId becomes the text "null" here, so taken stays false for ordinary coupon
            // ids.
            taken = game.getCouponId().equals(receivedCouponId + "");
        }
    }

    public String getReceivedCouponId() {
        return receivedCouponId;
    }

    public Game getGame() {
        return game;
    }

    public boolean isTaken() {
        return taken;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceivedCouponId(String receivedCouponId) {
        this.receivedCouponId = receivedCouponId;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public void setTaken(boolean taken) {
        this.taken = taken;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }
}
