/*
 * Topic detail response: a Topic plus the comment list Gson maps from comment_list, which the
 * presenter overwrites with each freshly loaded first page.
 */
package com.belvivia.shanyi.feature.circle.topic.detail;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.feature.circle.topic.comment.TopicComment;

import java.util.List;

public class TopicDetailResult extends Topic {

    @SerializedName("comment_list")
    private List<TopicComment> commentList;

    public List<TopicComment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<TopicComment> commentList) {
        this.commentList = commentList;
    }
}
