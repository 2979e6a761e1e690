/*
 * Turns a page of message entities into list items for the notification screen. Whenever a page
 * arrives, it records a formatted time in the shanyi_launch preferences and posts IntHolder(0) on
 * EventBus2.
 */
package com.belvivia.shanyi.feature.notification;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.app.HomePagedList;
import com.belvivia.shanyi.feature.app.IntHolder;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.app.item.message.MessageEntity;
import com.belvivia.shanyi.feature.app.item.message.MessageItem;

import java.util.List;

public class NotificationListLoader extends CollectionModel<HomePagedList<MessageEntity>> {

    @Override
    protected void bindData(HomePagedList<MessageEntity> data, List<CollectionItem> items) {
        // A null page adds no items, writes no time and posts no event.
        if (data != null) {
            SharedPrefs.putStringInFile("shanyi_launch", "last.time", TimeUtils.formatDateWithPattern
                    (0, "yyyy-MM-dd HH:mm:ss"));
            for (MessageEntity entity : data.getList()) {
                LinkedItem item = new MessageItem(entity);
                item.setPrimary(TrackEvent.withNameAndValue("action_my_notice_list", "item"));
                items.add(item);
            }
            // Posted after the items are appended, once per non-null page, even when the page's
            // list is empty.
            EventBus2.post(new IntHolder(0));
        }
    }
}
