/*
 * Loads each page of notifications by passing the page number and the stored install time to the
 * account service. CollectionLoader feeds the results back to this presenter.
 */
package com.belvivia.shanyi.feature.notification;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

public class SystemNotificationPresenter extends
        CollectionPresenter<SystemNotificationContract.View, NotificationListLoader, PageView>
        implements SystemNotificationContract.Presenter {

    @Override
    protected void loadPage(int page) {
        // Falls back to an empty string when no install time has been stored.
        String installTime = SharedPrefs
                .getStringFromFile("shanyi_launch", "install.time", "");
        AppServices.getAccountService().getMessagePage(page, installTime)
                .subscribe(new CollectionLoader<>(this));
    }
}
