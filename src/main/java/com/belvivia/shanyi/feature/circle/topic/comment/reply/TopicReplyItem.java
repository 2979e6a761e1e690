/*
 * List entry wrapping one topic comment reply plus a selection flag; the constructor sets the
 * reply row layout, the same id TopicReplyAdapterItem uses as its view type.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.reply;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

public class TopicReplyItem extends LinkedItem {
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected;

    private com.belvivia.shanyi.feature.circle.topic.comment.TopicCommentReply comment;

    public TopicReplyItem(com.belvivia.shanyi.feature.circle.topic.comment.TopicCommentReply comment) {
        setLayoutId(R.layout.app_item_topic_comment_reply);
        this.comment = comment;
    }

    public com.belvivia.shanyi.feature.circle.topic.comment.TopicCommentReply getComment() {
        return comment;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Swaps the wrapped reply while keeping the layout.
     */
    public void setComment(com.belvivia.shanyi.feature.circle.topic.comment.TopicCommentReply comment) {
        this.comment = comment;
    }
}
