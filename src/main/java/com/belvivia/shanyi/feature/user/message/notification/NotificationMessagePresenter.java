package com.belvivia.shanyi.feature.user.message.notification;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.notification.NotificationListLoader;
import com.belvivia.shanyi.route.PageView;

/**
 * Loads the messages of the type that the route put in the notification type extra (6 updates,
 * 5 my news, 10 follows, 8 circles); the rows are built as in the notices list.
 */
public class NotificationMessagePresenter extends
        CollectionPresenter<NotificationMessageContract.View, NotificationListLoader, PageView>
        implements NotificationMessageContract.Presenter {

    @Override
    protected void loadPage(int page) {
        int type = getParameters().getInt(GameConstants.EXTRA_NOTIFICATION_TYPE, 0);
        AppServices.getAccountService().getMessageList(page, type)
                .subscribe(new CollectionLoader<>(this));
    }
}
