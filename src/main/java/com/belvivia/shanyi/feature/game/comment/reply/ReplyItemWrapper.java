package com.belvivia.shanyi.feature.game.comment.reply;

import com.belvivia.shanyi.feature.app.AbstractIntHolder;

/**
 * Pairs a reply with the int value held by AbstractIntHolder.
 */
public class ReplyItemWrapper extends AbstractIntHolder {

    private CommentReply reply;

    public ReplyItemWrapper(CommentReply reply, int value) {
        super(value);
        this.reply = reply;
    }

    public CommentReply getReply() {
        return reply;
    }

}
