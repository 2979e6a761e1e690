package com.belvivia.shanyi.feature.user.message;

import com.belvivia.arch.app.group.GroupModel;
import com.belvivia.shanyi.feature.app.item.message.MessageCounter;
import com.belvivia.shanyi.feature.app.item.message.MessageDetail;
import com.belvivia.shanyi.feature.user.center.CenterState;

/**
 * 消息数据管理
 */
public class MessageCountHolder extends GroupModel<MessageDetail> {
    private MessageCounter messageCounts = CenterState.getMessageCounts();
    private MessageDetail noticeCounts = CenterState.getPendingCounts();

    public MessageCounter getMessageCounts() {
        return messageCounts;
    }

    public MessageDetail getNoticeCounts() {
        return noticeCounts;
    }

    public void setMessageCounts(MessageCounter messageCounts) {
        this.messageCounts = messageCounts;
    }

    public void setNoticeCounts(MessageDetail noticeCounts) {
        this.noticeCounts = noticeCounts;
    }
}
