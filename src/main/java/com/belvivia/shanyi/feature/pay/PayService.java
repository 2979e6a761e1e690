package com.belvivia.shanyi.feature.pay;

import com.alipay.sdk.app.PayTask;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.TimeIdApi;
import com.belvivia.shanyi.feature.app.item.coupon.Coupon;
import com.belvivia.shanyi.feature.user.level.ExpReward;
import com.belvivia.shanyi.feature.user.recharge.RechargeData;
import com.belvivia.shanyi.feature.user.vip.VipCardData;
import com.belvivia.shanyi.feature.user.vip.VipCardLimit;
import com.belvivia.shanyi.feature.user.vip.VipCardResult;

import h.a.x;

import java.util.List;

/**
 * Payment and gift endpoints. Each returns an x that callers subscribe to with b(...).
 */
public interface PayService extends TimeIdApi {

    /**
     * Runs the Alipay PayTask for a server-issued order string and emits a Boolean result.
     */
    x<Boolean> payByAlipay(PayTask alipay, String orderString, boolean bl);
    x<WechatOrder> createWxOrder(int payType, long amount, long totalAmount, boolean
            chargeable, boolean inProgress);

    /**
     * The QQ order is typed AlipayOrder. Its order string carries the QQ wallet fields read by
     * PayRequestBuilder.buildPayApi.
     */
    x<AlipayOrder> createQqOrder(int payType, long amount, long totalAmount, boolean
            chargeable, boolean inProgress);


    x<PayOrder> createAlipayOrder(int amount, long totalAmount, long orderNumber,
            boolean chargeable, boolean inProgress);

    x<String> getPayUrl();

    x<VipCardLimit> loadVipPrivilege(int cardType);

    x<RechargeData> loadRechargeInfo();

    x<List<ChapterCouponInfo>> loadChapterCoupons(int gameId);

    x<PagedList<Coupon>> loadCouponList(int status, int type, int gameId, int page);

    x<VipCardResult> loadVipCenter();

    x<String> getPayToken();

    x<VipCardData> loadVipInfo();

    /**
     * Buys giftAmount of giftId for the game given by gameUuid.
     */
    x<ChapterUnlockResult> createGiftOrder(int giftId, String gameUuid, int giftAmount,
            int totalAmount, int num);

    x<ExpReward> loadLevelInfo(int userId, int levelType, int levle);

    x<ExpReward> loadLevelUpByCode(String code, int userId, int levelType);


    x<ExpReward> loadLevelUpInfo(int userId, int levelType, int levle, long levelNum);

    /**
     * isHave is passed through to the gift page request unchanged.
     */
    x<GiftPageData> loadGiftPage(int gameId, boolean isHave);
}
