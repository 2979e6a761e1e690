package com.belvivia.shanyi.feature.user.message.notification;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.message.MessageAdapter;

/**
 * List of one type's notifications, each row drawn by MessageAdapter's MessageViewHolder, with
 * the empty state of the notices list.
 */
public class NotificationMessageFragment extends
        CollectionDialogFragment<NotificationMessageContract.Presenter>
        implements NotificationMessageContract.View {

    public NotificationMessageFragment() {
        getAppConfig().setTitleRes(R.string.message_notification);
        addCollectionType(MessageAdapter.class);
        getDefaultState().setTitleRes(R.string.received_empty_title);
        getDefaultState().setMessageRes(R.string.message_notification_empty_message);
        getDefaultState().setIconRes(R.mipmap.app_img_message_empty);
    }
}
