/*
 * A group tab named with R.string.topic whose content is a new CircleTopicFragment on every
 * createFragment call.
 */
package com.belvivia.shanyi.feature.circle.topic;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;

public class TopicGroup extends BaseGroup {

    public TopicGroup() {
        setNameResId(R.string.topic);
    }

    @Override
    public Fragment createFragment() {
        return new CircleTopicFragment();
    }

}
