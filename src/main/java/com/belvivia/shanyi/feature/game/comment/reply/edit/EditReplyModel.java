/*
 * Holds the publish outcome for the presenter's renderer: a shared ErrorInfo result plus the saved
 * reply from whichever path ran, game or circle topic.
 */
package com.belvivia.shanyi.feature.game.comment.reply.edit;

import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.feature.app.ErrorInfo;
import com.belvivia.shanyi.feature.circle.topic.comment.reply.TopicReplySavedEvent;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.comment.reply.ReplyItemWrapper;

public class EditReplyModel extends Model {

    /**
     * Created once per model, so each publish writes into the same object rather than a fresh one.
     */
    private ErrorInfo result = new ErrorInfo();
    private ReplyItemWrapper gameReply;
    private TopicReplySavedEvent circleReply;
    //圈子话题评论回复类型
    public static final int TYPE_SPECIAL = 999;

    public ErrorInfo getResult() {
        return result;
    }

    public ReplyItemWrapper getGameReply() {
        return gameReply;
    }

    public TopicReplySavedEvent getCircleReply() {
        return circleReply;
    }

    /**
     * Reads the REPLY_TYPE_EXTRA boolean from the page parameters on each call.
     */
    public boolean isReplyToComment() {
        return getParams().getBoolean(GameConstants.REPLY_TYPE_EXTRA);
    }

    public void setGameReply(ReplyItemWrapper gameReply) {
        this.gameReply = gameReply;
    }

    public void setCircleReply(TopicReplySavedEvent circleReply) {
        this.circleReply = circleReply;
    }
}
