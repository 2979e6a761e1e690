/*
 * Loads reward records page by page from the account service and passes each response to the base
 * collection presenter through a CollectionLoader. After rendering, it shows the title row when
 * the model holds any item.
 */
package com.belvivia.shanyi.feature.user.account.record.reward;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

public class RewardRecordPresenter extends CollectionPresenter<RewardRecordContract.View2, RewardRecordProvider,
        PageView> implements RewardRecordContract.Presenter {


    @Override
    protected void renderContent() {
        super.renderContent();
        if (getModel().getData().size() > 0){
            getView().showTitleLayout();
        }
    }

    @Override
    protected void loadPage(int page) {
        AppServices.getAccountService()
                .getRewardRecords(page)
                .subscribe(new CollectionLoader<>(this));
    }

    @Override
    protected void onViewBound(boolean recreated, boolean firstBound, boolean fromFront) {
        super.onViewBound(recreated, firstBound, fromFront);
        // Checked after the base bind logic has run, so when there is no connection the model's
        // load type is replaced with the refresh type.
        if (!NetworkUtils.getNetworkType().isConnected()) {
            getModel().setLoadType(ContentState.TYPE_REFRESH);
        }
    }

}
