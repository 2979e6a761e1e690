/*
 * Gson shape of one comment detail page. The inherited paged list holds the replies. comment_info,
 * game_info and current_page map to the head comment, its game, and the counter that
 * CommentDetailModel.bindData checks before advancing the page.
 */
package com.belvivia.shanyi.feature.game.comment.detail;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.comment.Comment;
import com.belvivia.shanyi.feature.game.comment.reply.CommentReply;

public class CommentDetailResponse extends PagedList<CommentReply> {

    @SerializedName("comment_info")
    private Comment comment;

    @SerializedName("game_info")
    private Game game;

    @SerializedName("current_page")
    private int currentPage;

    public Comment getComment() {
        return comment;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public Game getGame() {
        return game;
    }
}
