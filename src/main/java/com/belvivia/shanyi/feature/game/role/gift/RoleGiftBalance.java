/*
 * Gson holder for the user's 星星 and 闪币 balances.
 */
package com.belvivia.shanyi.feature.game.role.gift;

import com.google.gson.annotations.SerializedName;

public final class RoleGiftBalance {

    /**
     * 闪币
     */
    @SerializedName("payment_available")
    private int gameCoinAvailable;

    /**
     * 星星
     */
    @SerializedName("game_coin_available")
    private int paymentAvailable;

    /**
     * Field names and JSON keys cross, so this getter returns game_coin_available (星星) and
     * getPaymentAvailable returns payment_available (闪币), each matching its own name.
     */
    public int getGameCoinAvailable() {
        return paymentAvailable;
    }

    public int getPaymentAvailable() {
        return gameCoinAvailable;
    }
}
