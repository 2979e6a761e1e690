package com.belvivia.shanyi.feature.user.newbie.coupon;

/**
 * Description: 领取作品优惠券
 */
public class CouponReceivedEvent {
}
