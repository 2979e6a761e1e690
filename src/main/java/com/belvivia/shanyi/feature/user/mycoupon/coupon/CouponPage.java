/*
 * Describes one coupon tab. Its status chooses the title resource and is passed to the
 * CouponFragment it creates as the coupon type argument. updateTitle puts the formatted count into
 * that title, applies a size span to part of it and sets the result as the group name.
 */
package com.belvivia.shanyi.feature.user.mycoupon.coupon;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.PassiveFragment;
import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.widget.text.TextSizeSpan;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api2.Constants;

public class CouponPage extends BaseGroup {

    /**
     * 未使用
     */
    public static final int TYPE_UNUSED = 1;

    /**
     * 已使用
     */
    public static final int TYPE_USED = 2;

    /**
     * 已过期
     */
    public static final int TYPE_EXPIRED = 3;

    /**
     * 页面类型
     */
    private int status;

    /**
     * status must be assigned before updateTitle runs, because the title choice reads it.
     */
    public CouponPage(int status, int count) {
        this.status = status;
        updateTitle(count);
    }

    @Override
    public Fragment createFragment() {
        PassiveFragment<CouponContract.Presenter> fragment = new CouponFragment();
        fragment.putIntArg(Constants.EXTRA_COUPON_TYPE, status);
        return fragment;
    }

    public void updateTitle(int count) {
        String tile;
        // Any status other than TYPE_UNUSED or TYPE_USED falls through to the expired title.
        if (status == TYPE_UNUSED) {
            tile = ResourceHelper.getFormattedString(R.string.coupon_page_unused_name,
                    NumberUtils.format(count));
        } else if (status == TYPE_USED) {
            tile = ResourceHelper.getFormattedString(R.string.coupon_page_used_name,
                    NumberUtils.format(count));
        } else {
            tile = ResourceHelper.getFormattedString(R.string.coupon_page_expired_name,
                    NumberUtils.format(count));
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(tile);
        // The span end grows with the digit count of the formatted number, kept within the title.
        int offset = NumberUtils.format(count).length();
        // The span starts at index 3. A two-character formatted count gives an end of 6 + 2 = 8,
        // unless the title is shorter.
        builder.setSpan(new TextSizeSpan(13), 3, Math.min(6 + offset, builder.length()),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setName(builder);
    }
}
