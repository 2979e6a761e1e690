/*
 * List item that wraps one MessageEntity with the message row layout. isTitleVisible starts true,
 * so the presenter shows the title unless a caller turns it off.
 */
package com.belvivia.shanyi.feature.app.item.message;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

public class MessageItem extends LinkedItem {

    private MessageEntity entity;
    private boolean isTitleVisible = true;

    public MessageItem(MessageEntity entity) {
        setLayoutId(R.layout.app_item_message);
        this.entity = entity;
    }


    public MessageEntity getEntity() {
        return entity;
    }

    public boolean isTitleVisible() {
        return isTitleVisible;
    }

    public void setTitleVisible(boolean titleVisible) {
        isTitleVisible = titleVisible;
    }
}
