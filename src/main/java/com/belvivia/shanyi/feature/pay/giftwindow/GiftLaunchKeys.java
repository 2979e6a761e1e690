/*
 * Preference keys for the last chosen gift id and count.
 */
package com.belvivia.shanyi.feature.pay.giftwindow;

/**
 * 保存赠送礼物的个数和 ID
 *
 */

public final class GiftLaunchKeys {

    public static final String GIFT_ID_KEY = "gift_id";
    public static final String GIFT_COUNT_KEY = "gift_count";
}
