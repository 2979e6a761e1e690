/*
 * Gson result holding whether the author has liked a comment and any experience-level promotion
 * earned; both fields are only read after parsing.
 */
package com.belvivia.shanyi.feature.game.comment;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.user.level.LevelUpResult;

public class CommentAuthorInfo {

    /**
     * author_love：true:作者已点赞，false:作者未点
     */
    @SerializedName("author_love")
    private boolean authorLove;

    /**
     * 经验提升信息
     */
    @SerializedName("exp_promote")
    private LevelUpResult expPromote;

    public LevelUpResult getExpPromote() {
        return expPromote;
    }

    public boolean isAuthorLove() {
        return authorLove;
    }
}
