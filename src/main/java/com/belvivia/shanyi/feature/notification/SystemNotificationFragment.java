package com.belvivia.shanyi.feature.notification;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.message.MessageAdapter;

/**
 * Dialog list of system notifications, each row drawn by MessageAdapter's MessageViewHolder.
 */
public class SystemNotificationFragment extends
        CollectionDialogFragment<SystemNotificationContract.Presenter>
        implements SystemNotificationContract.View {

    public SystemNotificationFragment() {
        getAppConfig().setTitleRes(R.string.message_notification);
        addCollectionType(MessageAdapter.class);
        // The empty state, shown when no notifications arrive, uses the received-empty title, the
        // notification empty message and the message-empty image, each row drawn by MessageAdapter.
        getDefaultState().setTitleRes(R.string.received_empty_title);
        getDefaultState().setMessageRes(R.string.message_notification_empty_message);
        getDefaultState().setIconRes(R.mipmap.app_img_message_empty);
    }
}
