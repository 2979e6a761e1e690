/*
 * Tab entry for the tag list. It builds a HomeCircleFragment carrying the user id and keeps the
 * tab title in step with a count.
 */
package com.belvivia.shanyi.feature.home.circle;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.PassiveFragment;
import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.widget.text.TextSizeSpan;
import com.belvivia.shanyi.api2.Constants;

public class HomeCircleTab extends BaseGroup {
    private String userId;

    private String tabTitle = "标签";

    public HomeCircleTab(String userId) {
        this.userId = userId;
        setName(tabTitle);
    }

    @Override
    public Fragment createFragment() {
        PassiveFragment<HomeCircleContract.Presenter> fragment = new HomeCircleFragment();
        fragment.putStringArg(Constants.EXTRA_UID, userId);
        return fragment;
    }

    /**
     * 更新个人主页tab数量
     */
    public void setCount(int newCount) {
        // A count above zero appends " (" plus the formatted count plus ")" to the title. Zero or
        // a negative count restores the plain title.
        if (newCount > 0) {
            String tag = " (" + NumberUtils.formatCount(newCount) + ")";
            String separator = tabTitle + tag;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(separator);
            // The span starts at the title's length, which is 2 for 标签, and runs to the end, so
            // only the count suffix is drawn at size 10.
            spannableStringBuilder.setSpan(new TextSizeSpan(10), tabTitle.length(),
                    separator.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setName(spannableStringBuilder);
        } else {
            setName(tabTitle);
        }
    }
}
