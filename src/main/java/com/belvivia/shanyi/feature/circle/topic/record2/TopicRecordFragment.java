/*
 * Configures the topic record list screen and chooses its title from the user id passed in the
 * fragment arguments.
 */
package com.belvivia.shanyi.feature.circle.topic.record2;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.circle.topic.item.TopicAdapter;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;

public class TopicRecordFragment extends CollectionDialogFragment<TopicRecordContract.Presenter>
        implements TopicRecordContract.TopicRecordView {

    /**
     * Construction-time defaults: the my_topic_list title, an appbar collection layout, the
     * empty-state message and icon, and TopicAdapter as the row type.
     */
    public TopicRecordFragment() {
        getAppConfig().setTitleRes(R.string.my_topic_list);
        getAppConfig().setLayoutId(R.layout.app_fragment_collection_with_appbar);
        getEmptyState().setMessageRes(R.string.no_topic_tip);
        getEmptyState().setIconRes(R.mipmap.app_img_not_release_empty);
        addCollectionType(TopicAdapter.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing EXTRA_UID reads as 0 and, like any non-positive id, returns early with the
            // default title; only a positive id that isn't the current user's switches to
            // ta_topics.
            int id = getArguments().getInt(Constants.EXTRA_UID);
            if (id <= 0) {
                return;
            }
            if (!AccountManager.isCurrentUserId(id)) {
                getAppConfig().setTitleRes(R.string.ta_topics);
            }
        }
    }
}
