/*
 * Gson-mapped holder for one reply id, read from the JSON field reply_id and exposed as a string.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.reply;

import com.google.gson.annotations.SerializedName;

public class TopicReplyRef {

    @SerializedName("reply_id")
    private String replyId;

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }
}
