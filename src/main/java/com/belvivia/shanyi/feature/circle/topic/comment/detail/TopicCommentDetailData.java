/*
 * Carries one page of replies together with the parent comment. The presenter copies its
 * separately loaded comment into each response, so bindData can read both from one object.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.detail;

import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.circle.topic.comment.TopicComment;
import com.belvivia.shanyi.feature.circle.topic.comment.TopicCommentReply;

/**
 * 话题评论详情的回复分页数据。
 */
public class TopicCommentDetailData extends PagedList<TopicCommentReply> {

    private TopicComment comment;

    public TopicComment getComment() {
        return comment;
    }

    public void setComment(TopicComment comment) {
        this.comment = comment;
    }
}
