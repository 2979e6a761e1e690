/*
 * Marker event with no data, posted when a coupon list starts loading its first page.
 */
package com.belvivia.shanyi.feature.user.mycoupon;

public class CouponChangedEvent {
}
