/*
 * Loads privilege pages from the account service into the collection through a CollectionLoader,
 * and keeps the model's unreceived count in step with PrivilegeEvents.
 */
package com.belvivia.shanyi.feature.user.level.privilege;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

public class PrivilegePresenter extends CollectionPresenter<PrivilegeContract.PrivilegeView, PrivilegeModel, PageView>
        implements PrivilegeContract.Presenter {

    @Override
    protected void loadPage(int page) {
        AppServices.getAccountService()
                .getPrivileges(page)
                .subscribe(new CollectionLoader<>(this));
    }

    /**
     * Each positive-count event lowers the count by one, whatever the event's count is. For
     * example, 2 becomes 1 and then 0, and reaching exactly 0 posts a zero-count event, which this
     * method skips because its count is not positive.
     */
    public void onEvent(PrivilegeEvent event) {
        if (event.getCount() > 0) {
            getModel().setUnreceivedCount(getModel().getUnreceivedCount() - 1);
            if (getModel().getUnreceivedCount() == 0) {
                EventBus2.post(new PrivilegeEvent(0));
            }
        }
    }
}
