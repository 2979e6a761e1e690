/*
 * Holds the server's reply to posting a topic comment, mapped from JSON by Gson: the new comment's
 * id and an optional level-up payload.
 */
package com.belvivia.shanyi.feature.circle.topic.detail;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.user.level.LevelUpResult;

public class CommentPostResult {

    @SerializedName("exp_promote")
    private LevelUpResult expPromote;

    @SerializedName("comment_id")
    private String commentId;

    public LevelUpResult getExpPromote() {
        return expPromote;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
