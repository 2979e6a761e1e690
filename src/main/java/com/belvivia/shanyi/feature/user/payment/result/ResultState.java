/*
 * Holds the result dialog's arguments, read by loadArguments from the page parameters. Without
 * parameters every field keeps its Java default: zero for the numbers and null for the strings.
 * ResultPresenter treats a positive coin or amount count as a recharge result and otherwise uses
 * the text, message and resource fields.
 */
package com.belvivia.shanyi.feature.user.payment.result;

import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.app.share.ShareExtras;

/**
 * 充值及支付结果。
 */
public class ResultState extends Model {
    private int actionTextRes;
    private String message;
    private int imageRes;
    private String title;
    private int titleRes;
    private long rechargeCoins;
    private long rechargeAmount;
    private String logTag;

    public String getTitle() {
        return title;
    }

    public int getImageRes() {
        return imageRes;
    }

    public long getRechargeCoins() {
        return rechargeCoins;
    }

    public int getActionTextRes() {
        return actionTextRes;
    }

    public String getMessage() {
        return message;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public long getRechargeAmount() {
        return rechargeAmount;
    }

    public String getLogTag() {
        return logTag;
    }

    public void loadArguments() {
        if (hasParams()) {
            // When a key is absent, ints and longs fall back to 0 and message to an empty string.
            // title and logTag come from optString.
            title = getParams().optString(ShareExtras.shareLinkKey);
            actionTextRes = getParams().getInt(ShareExtras.shareImageKey, 0);
            titleRes = getParams().getInt(ShareExtras.shareTitleKey, 0);
            message = getParams().getString(ShareExtras.shareContentKey, "");
            imageRes = getParams().getInt(ShareExtras.shareTypeKey, 0);
            rechargeCoins = getParams().getLong(Constants.EXTRA_COIN_COUNT, 0L);
            rechargeAmount = getParams().getLong(Constants.EXTRA_REGISTER_STAR_COUNT, 0L);
            logTag = getParams().optString(ShareExtras.umengIdKey);
        }
    }
}
