/*
 * Tab entry for the topic list. It creates a HomeTopicFragment that carries the id under
 * EXTRA_UID, and updateCount can later rewrite its label to append a count in smaller text.
 */
package com.belvivia.shanyi.feature.home.topic;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.PassiveFragment;
import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.widget.text.TextSizeSpan;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api2.Constants;

public class TopicTabGroup extends BaseGroup {

    private String topicId;

    private String title = "话题";

    public TopicTabGroup(String topicId) {
        setNameResId(R.string.topic);
        this.topicId = topicId;
        setName(title);
    }

    @Override
    public Fragment createFragment() {
        PassiveFragment<HomeTopicContract.Presenter> passiveFragment = new HomeTopicFragment();
        passiveFragment.putStringArg(Constants.EXTRA_UID, topicId);
        return passiveFragment;
    }

    /**
     * A positive count appends " (n)" to the base title, and TextSizeSpan(10) covers everything
     * from the end of the base title. For example, if formatCount returns "12", a 2-character base
     * gives a 7-character label and the span covers indexes 2 to 7. Zero or a negative count
     * restores the plain title.
     */
    public void updateCount(int count) {
        if (count > 0) {
            String countStr = " (" + NumberUtils.formatCount(count) + ")";
            String showTitle = title + countStr;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(showTitle);
            spannableStringBuilder.setSpan(new TextSizeSpan(10), title.length(), showTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setName(spannableStringBuilder);
        } else {
            setName(title);
        }
    }
}
