/*
 * Holds the arguments of one topic comment list and turns each loaded page of comments into list
 * items. readArguments must run before bindData, because bindData stamps each comment with topicId
 * and topicTitle and compares its id against highlightCommentId. While binding, it records where
 * the highlighted comment lands, and TopicCommentPresenter reads that position later to scroll to
 * it.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.list.fragment;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.circle.topic.comment.TopicComment;
import com.belvivia.shanyi.feature.circle.topic.comment.item.TopicCommentItem;

import java.util.List;

public class TopicCommentModel extends CollectionModel<PagedList<TopicComment>> {

    /**
     * 高亮评论id
     */
    private int highlightCommentId;

    /**
     * 高亮评论的位置
     */
    private int highlightPosition;


    /**
     * 话题评论类型
     */
    private int type = 2;

    /**
     * 话题id
     */
    private int topicId;

    /**
     * Read from the Constants.EXTRA_UID argument and handed to each comment as its current uid.
     */
    private String topicTitle;

    public int getHighlightCommentId() {
        return highlightCommentId;
    }

    public int getHighlightPosition() {
        return highlightPosition;
    }

    public int getType() {
        return type;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void readArguments() {
        if (hasParams()) {
            topicId = getParams().getInt("id");
            topicTitle = getParams().getString(Constants.EXTRA_UID);
            // A missing type falls back to 2, the same value the field starts with.
            type = getParams().getIntOrDefault("type", 2);
            // The highlight id arrives under AppConstants.EXTRA_POSITION. Zero or a negative value
            // means no highlight, because bindData skips the match then.
            highlightCommentId = getParams().getInt(AppConstants.EXTRA_POSITION);
        }
    }

    @Override
    protected void bindData(PagedList<TopicComment> data, List<CollectionItem> items) {
        setFooterVisible(true);
        for (TopicComment comment : data.getList()) {
            comment.setExtraInfo(String.valueOf(topicId));
            comment.setCurrentUid(topicTitle);
            TopicCommentItem item = new TopicCommentItem(comment);
            // highlightPosition is the size of items before this comment is added, which is the
            // comment's own index. Each comment adds two rows, so if items starts empty the third
            // comment lands at index 4.
            if (highlightCommentId > 0 && comment.getCommentId().equals(String.valueOf(highlightCommentId))) {
                highlightPosition = items.size();
            }
            items.add(item);
            items.add(DividerItemModel.LINE_RIGHT_STROKE);
        }

        // Once the highlight sits beyond index 2, loading more pages is switched off.
        if (highlightPosition > 2) {
            setLoadMoreEnabled(false);
        }
    }
}
