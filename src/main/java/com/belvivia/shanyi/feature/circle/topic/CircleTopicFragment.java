/*
 * Dialog fragment listing topics through TopicAdapter, with empty_topic as its default-state
 * message.
 */
package com.belvivia.shanyi.feature.circle.topic;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.circle.topic.item.TopicAdapter;

/**
 * 作 用：圈子话题弹窗
 */
public class CircleTopicFragment extends CollectionDialogFragment<TopicContract.Presenter> implements TopicContract.View2 {

    public CircleTopicFragment() {
        getDefaultState().setMessageRes(R.string.empty_topic);
        addCollectionType(TopicAdapter.class);
    }
}
