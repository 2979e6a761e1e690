/*
 * Tab entry in a grouped page. It carries a topic's id, title, highlight id and comment type,
 * labels itself from the type, and builds a TopicCommentFragment whose arguments
 * TopicCommentModel.readArguments reads back.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.list.fragment;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.app.AppConstants;

public class TopicCommentTab extends BaseGroup {


    /**
     * 话题id
     */
    private int topicId;

    /**
     * 话题类型
     */
    private int type;

    private String topicTitle;

    /**
     * 高亮评论id
     */
    private int highlightCommentId;

    public TopicCommentTab(int topicId, String topicTitle, int highlightCommentId, int type) {
        this.topicId = topicId;
        this.type = type;
        this.topicTitle = topicTitle;
        this.highlightCommentId = highlightCommentId;
        // Type 1 gets the normal label. Every other value, including the model's default of 2,
        // gets the inverted label.
        if (type == 1) {
            setNameResId(com.belvivia.shanyi.R.string.normal);
        } else {
            setNameResId(R.string.inverted);
        }
    }


    @Override
    public Fragment createFragment() {
        PassiveDialogFragment<TopicCommentContract.Presenter> fragment = new TopicCommentFragment();
        // These argument keys must match the ones read in TopicCommentModel.readArguments, or the
        // model will not find the values.
        fragment.putIntArg("id", topicId);
        fragment.putIntArg("type", type);
        fragment.putStringArg(Constants.EXTRA_UID, topicTitle);
        fragment.putIntArg(AppConstants.EXTRA_POSITION, highlightCommentId);
        return fragment;
    }
}
