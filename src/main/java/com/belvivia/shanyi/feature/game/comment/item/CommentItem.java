/*
 * Holds the state for one comment row: the comment, its reply list, the game it may belong to, a
 * selected reply id and a set of display flags that list code sets and the view layer reads. It
 * defaults to the game-comment layout. removeReply keeps the reply list and the comment's reply
 * total in step when a reply is deleted.
 */
package com.belvivia.shanyi.feature.game.comment.item;

import com.belvivia.arch.util.ListUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.comment.Comment;
import com.belvivia.shanyi.feature.game.comment.reply.CommentReply;

import java.util.ArrayList;
import java.util.List;

public class CommentItem extends LinkedItem {

    private Comment comment;
    private List<CommentReply> replies;
    /**
     * All flags start false, and none is derived from the comment, so callers must set each one
     * they need.
     */
    private boolean checked, pinned, top, liked, replyOpen, hot, deletable, expanded;
    /**
     * Zero until setSelectedReplyId is called.
     */
    private int selectedReplyId;
    private Game game;

    public CommentItem(Comment comment) {
        setLayoutId(R.layout.app_item_game_comment);
        this.comment = comment;
        // A null comment, or a null or empty reply list, gives a fresh empty list, so getReplies
        // is non-null right after construction; setReplies can still store null later.
        replies = comment == null || comment.getReplies() == null || comment.getReplies().isEmpty() ?
                new ArrayList<>(0) : comment.getReplies();
    }

    public CommentItem(Comment comment, Game game) {
        this(comment);
        this.game = game;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    void setSelectedReplyId(int selectedReplyId) {
        this.selectedReplyId = selectedReplyId;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setReplyOpen(boolean open) {
        this.replyOpen = open;
    }

    public void setReplies(List<CommentReply> replies) {
        this.replies = replies;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean removeReply(int commentId, int replyId) {

        // Needs a non-null comment. A different comment id returns false and leaves the list and
        // the total unchanged.
        if (commentId != comment.getId()) {
            return false;
        }
        List<CommentReply> replies = getReplies();
        // Removes only the first reply whose id matches, then stops scanning.
        for (int i = 0; i < replies.size(); i++) {
            if (replies.get(i).getId() == replyId) {
                ListUtils.removeAt(replies, i);
                break;
            }
        }
        // Runs whenever the comment id matched, whether or not a reply was found, and the method
        // then returns true.
        comment.adjustReplyTotal(false);
        return true;
    }

    //--------------------get-------------------------

    public Comment getComment() {
        return comment;
    }

    int getSelectedReplyId() {
        return selectedReplyId;
    }

    public Game getGame() {
        return game;
    }

    public List<CommentReply> getReplies() {
        return replies;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isDetailLayout() {
        return getSpanSize() == R.layout.app_item_game_comment_detail;
    }

    public boolean isSimpleLayout() {
        return getSpanSize() == R.layout.app_item_comment_simple;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isReplyOpen() {
        return replyOpen;
    }

    public boolean isHot() {
        return hot;
    }

    public boolean isDeletable() {
        return deletable;
    }

}
