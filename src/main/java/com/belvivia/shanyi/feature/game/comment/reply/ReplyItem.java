/*
 * Wraps a CommentReply as a list item bound to the reply layout, with two display flags that the
 * presenter reads.
 */
package com.belvivia.shanyi.feature.game.comment.reply;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.shanyi.R;

public class ReplyItem extends CollectionItem {

    private CommentReply reply;

    /**
     * While true, the presenter ignores taps on the user, target, avatar, level, VIP card, badge
     * and honor.
     */
    private boolean selected;

    /**
     * While true, the honor is hidden in the row.
     */
    private boolean highlighted;

    public ReplyItem(CommentReply reply) {
        setLayoutId(R.layout.app_item_game_comment_reply);
        this.reply = reply;
    }

    public CommentReply getReply() {
        return reply;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setReply(CommentReply reply) {
        this.reply = reply;
    }

}
