/*
 * Presenter for the badge page: it reads the viewed user id from the page parameters into the
 * model as mode. For another user's id it fetches that user's badges from the account service and
 * hands them to a CollectionLoader, which feeds the model's bindData. For mode 0 or the current
 * user no request is made here, and only the base load runs.
 */
package com.belvivia.shanyi.feature.user.myhonor.badgefragment;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.route.PageView;

public class BadgesPagePresenter extends CollectionPresenter<BadgesPageContract.BadgesPageView, BadgesPageModel, PageView> implements
        BadgesPageContract.Presenter {

    private boolean firstLoad;
    public BadgesPagePresenter(){
        getModel().setCapacity(3);
        // Footer and load-more are both switched off, so the page shows one list without paging.
        getModel().setFooterVisible(false);
        getModel().setLoadMoreEnabled(false);
        firstLoad = true;
    }


    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        // The request is made only for a positive id that is not the current user's.
        if(getModel().getMode() > 0 && !AccountManager.isCurrentUserId(getModel().getMode())){
            AppServices.getAccountService()
                    .getBadgePage(getModel().getMode())
                    .subscribe(new ErrorHandlingObserver<PagedList<Badge>>() {
                        @Override
                        protected void onApiError(CodedException e) {
                            // Shows the error text, then sends the error through onLoadError to
                            // the loader.
                            super.onApiError(e);
                            ToastHelper.showMessage(e.getMessage());
                            onLoadError(e);
                        }

                        @Override
                        public void onNext(PagedList<Badge> result) {
                            if(result != null){
                                // Only the result's list is rewrapped with PagedList.of before it
                                // reaches the loader; a null result passes nothing on.
                                new CollectionLoader<>(BadgesPagePresenter.this).onNext(PagedList.of(result.getList()));
                            }
                        }
                    });
        }
    }

    public void onLoadError(CodedException e){
        // Resets firstLoad, then lets a new CollectionLoader report the error to the collection.
        firstLoad = true;
        new CollectionLoader<>(BadgesPagePresenter.this).onApiError(e);
    }

    @Override
    protected void onRender() {
        super.onRender();
        int userId=0;
        // Without parameters the id stays 0, which the model treats as the view of the user's own
        // badges, with clickable rows.
        if(getModel().hasParams()){
            userId = getParameters().getInt(Constants.EXTRA_UID, 0);
        }
        getModel().setMode(userId);
    }

}
