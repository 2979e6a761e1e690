/*
 * Turns one page of games, together with its coupon_received value, into coupon rows, one
 * GameCouponItem per game in page order.
 */
package com.belvivia.shanyi.feature.user.newbie.coupon;

import android.text.TextUtils;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.user.newbie.coupon.item.GameCouponItem;

import java.util.List;

public class GameCouponConverter extends CollectionModel<GameCouponList<Game>> {
    @Override
    protected void bindData(GameCouponList<Game> couponList, List<CollectionItem> children) {
        String couponReceived = couponList.getCouponReceived();
        for (Game game : couponList.getList()) {
            // Every row on the page gets the same received flag: a null or empty couponReceived
            // gives false everywhere, and any non-empty value such as "a1" gives true everywhere.
            GameCouponItem child = new GameCouponItem(game, couponReceived, !TextUtils.isEmpty(couponReceived));
            child.setLayoutId(R.layout.app_item_game_coupon);
            children.add(child);
        }
    }
}
