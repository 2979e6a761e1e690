/*
 * Declares the RxJava Observable calls for payments, VIP cards, coupons, gifts and user levels.
 * PayManager uses the three create-order methods to get a server order, and payByAlipay to run the
 * Alipay SDK step.
 */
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

import io.reactivex.Observable;

import java.util.List;

public interface PayService extends TimeIdApi {

    /**
     * Takes a PayTask built with the current activity and the server's order string; PayManager
     * passes true for the boolean.
     */
    Observable<Boolean> payByAlipay(PayTask alipay, String orderString, boolean bl);
    Observable<WechatOrder> createWxOrder(int payType, long amount, long totalAmount, boolean
            chargeable, boolean inProgress);

    Observable<AlipayOrder> createQqOrder(int payType, long amount, long totalAmount, boolean
            chargeable, boolean inProgress);


    /**
     * PayManager passes the builder's amount, total amount, order number and both flags in this
     * order.
     */
    Observable<PayOrder> createAlipayOrder(int amount, long totalAmount, long orderNumber,
            boolean chargeable, boolean inProgress);

    Observable<String> getPayUrl();

    Observable<VipCardLimit> loadVipPrivilege(int cardType);

    Observable<RechargeData> loadRechargeInfo();

    Observable<List<ChapterCouponInfo>> loadChapterCoupons(int gameId);

    Observable<PagedList<Coupon>> loadCouponList(int status, int type, int gameId, int page);

    Observable<VipCardResult> loadVipCenter();

    Observable<String> getPayToken();

    Observable<VipCardData> loadVipInfo();

    Observable<ChapterUnlockResult> createGiftOrder(int giftId, String gameUuid, int giftAmount,
            int totalAmount, int num);

    Observable<ExpReward> loadLevelInfo(int userId, int levelType, int levle);

    Observable<ExpReward> loadLevelUpByCode(String code, int userId, int levelType);


    Observable<ExpReward> loadLevelUpInfo(int userId, int levelType, int levle, long levelNum);

    /**
     * Returns a GiftPageData holding the backpack and offered gifts, account, rank and cover.
     */
    Observable<GiftPageData> loadGiftPage(int gameId, boolean isHave);
}
