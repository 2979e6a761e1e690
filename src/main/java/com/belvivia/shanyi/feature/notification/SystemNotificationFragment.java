package com.belvivia.shanyi.feature.notification;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.message.MessageViewHolder;

/**
 * Dialog list of system notifications, each row drawn by MessageViewHolder.
 */
public class SystemNotificationFragment extends
        CollectionDialogFragment<SystemNotificationContract.Presenter>
        implements SystemNotificationContract.View {

    public SystemNotificationFragment() {
        getAppConfig().setTitle(R.string.message_notification);
        addCollectionType(MessageViewHolder.class);
        // The empty state, shown when no notifications arrive, uses the received-empty title, the
        // notification empty message and the message-empty image.
        getDefaultState().setEmptyTitle(R.string.received_empty_title);
        getDefaultState().setEmptyMessage(R.string.message_notification_empty_message);
        getDefaultState().setEmptyImage(R.mipmap.app_img_message_empty);
    }
}
