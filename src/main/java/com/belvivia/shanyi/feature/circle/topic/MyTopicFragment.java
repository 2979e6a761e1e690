/*
 * Dialog fragment listing a user's topics, whose default-state message depends on whether those
 * topics are the signed-in user's.
 */
package com.belvivia.shanyi.feature.circle.topic;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.circle.topic.item.TopicAdapter;

/**
 * 作 用：圈子话题弹窗--我
 */
public class MyTopicFragment extends CollectionDialogFragment<TopicContract.Presenter> implements TopicContract.View2 {

    public MyTopicFragment() {
        getDefaultState().setMessageRes(R.string.empty_topic);
        addCollectionType(TopicAdapter.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The uid argument picks the message: the signed-in user's id gets empty_your_topic plus
        // an icon, another positive id gets empty_ta_topic, and 0 (what getInt returns for a
        // missing key) or below keeps empty_topic.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            int uid = getArguments().getInt(Constants.EXTRA_UID);
            if (AccountManager.isCurrentUserId(uid)) {
                getDefaultState().setMessageRes(R.string.empty_your_topic);
                getDefaultState().setIconRes(R.mipmap.app_img_not_release_empty);
            } else if (uid > 0) {
                getDefaultState().setMessageRes(R.string.empty_ta_topic);
            }
        }

    }
}
