package com.belvivia.shanyi.feature.circle.topic.comment.reply;

import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.collection.ItemVisitor;
import com.belvivia.shanyi.feature.circle.topic.comment.item.TopicCommentItem;
import com.belvivia.shanyi.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 回复保存后发出的事件，用于把回复插入到对应评论的回复列表
 */
@Data
public class TopicReplySavedEvent {

    private com.belvivia.shanyi.feature.circle.topic.comment.TopicCommentReply reply;
    /**
     * 是否为回复评论
     */
    private boolean replyComment;


    /**
     * Overwrites the reply's user (uid, nickname, avatar) with the logged-in account's, so the reply
     * must be non-null and account info loaded.
     */
    public TopicReplySavedEvent(com.belvivia.shanyi.feature.circle.topic.comment.TopicCommentReply reply, boolean replyComment) {
        this.replyComment = replyComment;
        this.reply = reply;
        com.belvivia.shanyi.account.UserInfo user = AccountManager.getInstance().getUserInfo();
        this.reply.setUid(String.valueOf(user.getUid()));
        this.reply.setNickname(user.getNickname());
        this.reply.setMiddleAvatar(user.getAvatar());
    }

    /**
     * Finds the comment the reply answers, compared by id, and inserts the reply there. The
     * comment id must be non-null or equals throws.
     */
    public static <V extends CollectionContract.View2, M extends CollectionModel, R extends Contracts.Router> void bindInsertHandler(
            TopicReplySavedEvent event, CollectionPresenter<V, M, R> presenter) {
        presenter.forEachItem(TopicCommentItem.class, new ItemVisitor<TopicCommentItem>() {
            @Override
            public boolean visit(int position, TopicCommentItem item) {
                // The reply box (EditReplyPresenter) puts the answered comment's id in toReplyId.
                if (item.getComment().getCommentId().equals(event.getReply().getToReplyId())) {
                    // Counts the new reply so the item shows the reply section even if it was empty
                    // before.
                    item.getComment().updateReplyCount(true);
                    List<com.belvivia.shanyi.feature.circle.topic.comment.TopicCommentReply> replies = item.getComment().getReplyList();
                    // A comment with no replies yet may have a null list, so a new one is created
                    // and set back on the comment.
                    if (replies == null) {
                        replies = new ArrayList<>();
                    }
                    // Index 0 puts the new reply at the top, ahead of older replies.
                    replies.add(0, event.getReply());
                    item.getComment().setReplyList(replies);
                    presenter.getView().refreshItem(position);
                    return true;
                }
                return false;
            }
        });
    }

}
