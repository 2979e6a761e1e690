/*
 * Ties MarqueeFactory to ChapterCouponInfo as its element type, so setData and updateData take
 * lists of coupon info.
 */
package com.belvivia.shanyi.feature.app.view.marquee;

import android.view.View;

import com.belvivia.shanyi.feature.pay.ChapterCouponInfo;

public class DefaultMarqueeFactory extends MarqueeFactory<ChapterCouponInfo> {

    @Override
    protected View createView(ChapterCouponInfo chapterCouponInfo) {
        return null;
    }
}
