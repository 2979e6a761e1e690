/*
 * Builds payment, gift, coupon and VIP requests with HttpRequestBuilder and hands each one to the
 * inherited requestClass or requestParameterized, which return an Observable of the parsed type.
 * Every builder starts from a query string naming module, operation and action, then adds
 * withLogin and the method's parameters. The three create*Order methods share one rule for picking
 * the endpoint and for sending option_id or amount. They differ only in the pay_way value (1, 2 or
 * 4) and in the response class. payByAlipay builds no request: it runs the Alipay SDK on an IO
 * thread and reports success on the main thread.
 */
package com.belvivia.shanyi.feature.pay;

import com.alipay.sdk.app.PayTask;
import com.belvivia.shanyi.feature.app.BaseRepository;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.coupon.Coupon;
import com.belvivia.shanyi.feature.user.level.ExpReward;
import com.belvivia.shanyi.feature.user.recharge.RechargeData;
import com.belvivia.shanyi.feature.user.vip.VipCardData;
import com.belvivia.shanyi.feature.user.vip.VipCardLimit;
import com.belvivia.shanyi.feature.user.vip.VipCardResult;
import com.belvivia.shanyi.network.HttpRequestBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PayRepository extends BaseRepository implements PayService {
    /**
     * 获取VIP信息
     */
    @Override
    public Observable<VipCardData> loadVipInfo() {
        // Always sends type=1 with the card_adv action.
        String url = "m=pay&op=card&ac=card_adv&v=1.0.0";
        return requestClass(new HttpRequestBuilder().addQuery(url).withLogin()
                .addLongParam("type", 1L).build(), VipCardData.class);
    }
    /**
     * Sends the gift_reward action; the code argument goes out under the "amount" key, not under
     * its own name.
     */
    @Override
    public Observable<ExpReward> loadLevelUpInfo(int gameId,int giftId,int giftNum,long code) {
        String url = "m=consume&op=index&ac=gift_reward&v=1.0.0";
        return requestClass(new HttpRequestBuilder().addQuery(url).withLogin()
                .addLongParam("game_id",gameId)
                .addLongParam("gift_id",giftId)
                .addLongParam("gift_num",giftNum)
                .addLongParam("amount",code)
                .build(), ExpReward.class);
    }

    /**
     * give_gift action with game, gift and amount; unlike loadLevelUpInfo, no gift count is sent.
     */
    @Override
    public Observable<ExpReward> loadLevelInfo(int gameId,int giftId,int amount) {
        String url = "m=consume&op=gift&ac=give_gift&v=1.0.0";
        return requestClass(new HttpRequestBuilder().addQuery(url).withLogin()
                .addLongParam("game_id",gameId)
                .addLongParam("gift_id",giftId)
                .addLongParam("amount",amount)
                .build(), ExpReward.class);
    }

    /**
     * 读取礼物列表
     */
    @Override
    public Observable<GiftPageData> loadGiftPage(int gameId, boolean isRefresh) {
        String url = "m=consume&op=gift&ac=gift_setting&v=1.0.0";

        // Tags the request "gift" and turns the builder's cache on; isRefresh goes straight to
        // setRetry, so a refresh and a first load differ only in that flag.
        return requestClass(new HttpRequestBuilder().addQuery(url).withLogin().setTag("gift")
                .setCache(true).setRetry(isRefresh).addLongParam("game_id", gameId)
                .build(), GiftPageData.class);
    }

    @Override
    public Observable<String> getPayToken() {
        // Sends the remove_hot_gift action with nothing but login and parses the body as a plain
        // String.
        String url = "m=consume&op=gift&ac=remove_hot_gift&v=1.0.0";

        return requestClass
                (new HttpRequestBuilder()
                        .addQuery(url)
                        .withLogin()
                        .build(),
                        String.class);
    }

    /**
     * 使用支付宝支付
     *
     * @param alipay
     * @param orderInfo
     * @param showLoading
     */
    @Override
    public Observable<Boolean> payByAlipay(PayTask alipay, String orderInfo, boolean showLoading) {
        // Observable.create defers the blocking payV2 call until subscription, and subscribeOn(io)
        // keeps it off the main thread. observeOn then delivers the Boolean on the main thread. An
        // exception thrown inside subscribe reaches subscribers through onError.
        return Observable.create
                (new ObservableOnSubscribe<Boolean>()
                {

                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        // payV2 blocks until the payment flow returns; the emitted value is true
                        // only when PayResult reads status "9000".
                        Map<String, String> result = alipay.payV2(orderInfo, showLoading);
                        PayResult payResult = new PayResult(result);
                        emitter.onNext(payResult.isSucceeded());
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取充值信息
     */
    @Override
    public Observable<RechargeData> loadRechargeInfo() {
        String url = "m=pay&op=index&ac=pay_option&v=1.0.0";

        return requestClass(new HttpRequestBuilder().addQuery(url).withLogin()
                .build(), RechargeData.class);
    }

    /**
     * 获取充值ＶＩＰ信息
     */
    @Override
    public Observable<VipCardLimit> loadVipPrivilege(int optionId) {
        // Asks the is_pay_available action about one option_id and parses the answer as
        // VipCardLimit.
        String url = "m=pay&op=card&ac=is_pay_available&v=1.0.0";
        return requestClass(new HttpRequestBuilder().addQuery(url).withLogin()
                .addLongParam("option_id", optionId).build(),
                VipCardLimit.class);
    }

    @Override
    public Observable<ExpReward> loadLevelUpByCode(String mallJson, int payType, int couponId) {
        String url = "m=consume&op=index&ac=opus_market&v=1.0.0";
        HttpRequestBuilder builder = new HttpRequestBuilder().addQuery(url).withLogin()
                .addParam("mall_json", mallJson).addLongParam("pay_type", payType);
        // 优惠券只在支付类型为0时使用
        if (couponId > 0 && payType == 0) {
            builder.addLongParam("coupon_id", couponId);
        }
        return requestClass(builder.build(), ExpReward.class);
    }

    @Override
    public Observable<String> getPayUrl() {
        // Sends the receive_daily_gift action with login only and parses the body as a String.
        String url = "m=consume&op=gift&ac=receive_daily_gift&v=1.0.0";
        return requestClass
                (new HttpRequestBuilder()
                        .addQuery(url)
                        .withLogin()
                        .build(), String.class);
    }

    /**
     * 创建微信订单
     *
     * @param payType
     */
    @Override
    public Observable<WechatOrder> createWxOrder(int payType, long optionId, long amount,
                                        boolean isVipCard, boolean isPackage) {
        String url;
        // isPackage wins over isVipCard. A package always uses package_order; otherwise isVipCard
        // picks the card pay_order and anything else the index pay_order.
        if (isPackage) {
            url = "m=pay&op=index&ac=package_order&v=1.0.0";//礼包支付接口
        } else {
            url = isVipCard ? "m=pay&op=card&ac=pay_order&v=1.0.0"
                    : "m=pay&op=index&ac=pay_order&v=1.0.0";
        }
        // Forcing payType to 1 for VIP cards makes the next lines send option_id instead of
        // amount, including for a package that is also a VIP card.
        if (isVipCard) {
            payType = 1;
        }
        // Example: payType 2, optionId 7, amount 600 sends amount=600. The same arguments with
        // isVipCard true turn payType into 1 and send option_id=7.
        long value = payType != 1 ? amount : optionId;

        // pay_way 2 is what separates this request from the otherwise identical createQqOrder (4)
        // and createAlipayOrder (1).
        HttpRequestBuilder builder = new HttpRequestBuilder().addQuery(url)
                .withLogin().addLongParam("pay_way", 2L)
                .addLongParam(payType == 1
                        ? "option_id" : "amount", value);
        // pay_type is left out only for VIP cards, whose payType was overwritten above. Package
        // and plain orders send the caller's payType.
        if (!isVipCard) {
            builder = builder.addLongParam("pay_type", payType);
        }
        return requestClass(builder.build(), WechatOrder.class);
    }

    /**
     * 创建ＱＱ订单
     *
     * @param payType
     * @param amount
     */
    @Override
    public Observable<AlipayOrder> createQqOrder(int payType, long optionId, long amount,
                                        boolean isVipCard, boolean isPackage) {
        // Same endpoint, payType and value rules as createWxOrder; only pay_way 4 and parsing the
        // reply into AlipayOrder differ.
        String url;
        if (isPackage) {
            url = "m=pay&op=index&ac=package_order&v=1.0.0";//礼包支付接口
        } else {
            url = isVipCard ? "m=pay&op=card&ac=pay_order&v=1.0.0"
                    : "m=pay&op=index&ac=pay_order&v=1.0.0";
        }
        if (isVipCard) {
            payType = 1;
        }
        long value = payType != 1 ? amount : optionId;

        HttpRequestBuilder builder = new HttpRequestBuilder().addQuery(url)
                .withLogin().addLongParam("pay_way", 4L)
                .addLongParam(payType == 1
                        ? "option_id" : "amount", value);
        if (!isVipCard) {
            builder = builder.addLongParam("pay_type", payType);
        }
        return requestClass(builder.build(), AlipayOrder.class);
    }

    @Override
    public Observable<PagedList<Coupon>> loadCouponList(int gameId, int amount, int page, int scene) {
        String url = "m=coupon&op=index&ac=game_coupon_list&v=1.0.0";
        // Passing PagedList and Coupon yields PagedList<Coupon>; the amount argument is sent as
        // "cost" and the page number goes through setPage.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery(url).withLogin().setPage(page)
                .addLongParam("game_id", gameId)
                .addLongParam("cost", amount)
                .addLongParam("scene", scene)
                .build(),
                PagedList.class, Coupon.class);
    }

    /**
     * 创建支付宝订单
     *
     * @param payType
     * @param optionId
     * @param amount
     * @param isVipCard
     */
    @Override
    public Observable<PayOrder> createAlipayOrder(int payType, long optionId, long amount,
                                         boolean isVipCard, boolean isPackage) {
        // Same rules as createWxOrder, with pay_way 1 and the reply parsed as PayOrder.
        String url;
        if (isPackage) {
            url = "m=pay&op=index&ac=package_order&v=1.0.0";//礼包支付接口
        } else {
            url = isVipCard ? "m=pay&op=card&ac=pay_order&v=1.0.0"
                    : "m=pay&op=index&ac=pay_order&v=1.0.0";
        }
        if (isVipCard) {
            payType = 1;
        }
        long value = payType != 1 ? amount : optionId;
        HttpRequestBuilder builder = new HttpRequestBuilder().addQuery(url)
                .withLogin().addLongParam("pay_way", 1L)
                .addLongParam(payType == 1
                        ? "option_id" : "amount", value);
        if (!isVipCard) {
            builder = builder.addLongParam("pay_type", payType);
        }
        return requestClass(builder.build(), PayOrder.class);
    }

    @Override
    public Observable<List<ChapterCouponInfo>> loadChapterCoupons(int gameId) {
        String url = "m=consume&op=index&ac=free_chapter_list&v=1.0.0";
        HttpRequestBuilder builder = new HttpRequestBuilder()
                .addQuery(url)
                .withLogin()
                .addLongParam("game_id", gameId);
        // Passing List and ChapterCouponInfo parses the response array into
        // List<ChapterCouponInfo>.
        return requestParameterized(builder.build(),
                List.class,
                ChapterCouponInfo.class);
    }

    @Override
    public Observable<ChapterUnlockResult> createGiftOrder(int gameId, String chapterUuid, int amount, int payType, int couponId) {
        // Sends the chapter_unlock action and parses ChapterUnlockResult. Coupons follow the same
        // rule as loadLevelUpByCode: couponId 3 with payType 0 adds coupon_id=3, and with payType
        // 1 it is dropped.
        String url = "m=consume&op=index&ac=chapter_unlock&v=1.0.0";
        HttpRequestBuilder builder = new HttpRequestBuilder()
                .addQuery(url)
                .withLogin()
                .addLongParam("game_id", gameId)
                .addParam("chapter_uuid", chapterUuid)
                .addLongParam("amount", amount)
                .addLongParam("pay_type", payType);
        // 优惠券只在支付类型为0时使用
        if (couponId > 0 && payType == 0) {
            builder.addLongParam("coupon_id", couponId);
        }
        return requestClass(builder.build(), ChapterUnlockResult.class);
    }

    /**
     * 获取VIP中心信息
     */
    @Override
    public Observable<VipCardResult> loadVipCenter() {
        // The card pay_option action takes no parameters beyond login.
        String url = "m=pay&op=card&ac=pay_option&v=1.0.0";
        HttpRequestBuilder builder = new HttpRequestBuilder().addQuery(url).withLogin();
        return requestClass(builder.build(), VipCardResult.class);
    }


}
