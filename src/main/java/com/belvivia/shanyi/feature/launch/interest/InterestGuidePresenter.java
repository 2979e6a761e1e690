/*
 * Keeps interest selection state in the InterestSelection model. A gender choice resets paging and
 * selections and refetches. Pages are drawn from the model, and the selection count gates the
 * start button. Finishing saves the selection and exits through the router.
 */
package com.belvivia.shanyi.feature.launch.interest;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.route.PageView;

public class InterestGuidePresenter extends
        PassivePresenter<InterestGuideContract.View2, InterestSelection, PageView> implements
        InterestGuideContract.Presenter {

    /**
     * The view may be gone when a request completes, so the null check skips drawing in that case.
     */
    private void refreshInterestView() {
        if (getView() != null) {
            getView().showInterests(getModel().getCurrentPageInterests());
        }
    }

    /**
     * Requests page 1 with getTotalCount as the second argument. A null result keeps the model's
     * old list, but the current page is still redrawn. On an API error the toast always shows,
     * while the error view shows only if the view is still bound.
     */
    private void fetchInterests() {
        AppServices.getAccountService()
                .getInterestList(1, getModel().getTotalCount())
                .subscribe(new ErrorHandlingObserver<PagedList<InterestItem>>() {
                    @Override
                    protected void onApiError(CodedException exception) {
                        if (!isUnbound()) {
                            getView().showError(exception.getMessage());
                        }
                        ToastHelper.show(exception.getMessage());
                    }

                    @Override
                    public void onNext(PagedList<InterestItem> interests) {
                        if (interests != null) {
                            getModel().setAllInterests(interests.getList());
                        }
                        refreshInterestView();
                    }
                });
    }

    @Override
    public void finishGuide(boolean isSkip) {
        // Example: with two selected and no skip, the min-3 toast shows and nothing is saved. A
        // skip saves whatever is selected, even nothing.
        if (!isSkip && getModel().getSelectedInterests().size() < 3) {
            ToastHelper.show(ResourceHelper
                    .getFormattedString(R.string.select_interest_limit_min, 3));
            return;
        }

        getModel().saveSelected();
        getView().setShowsDialog(false);
        getRouter().exit();
    }

    @Override
    public void loadInterests(boolean isRefresh) {
        // A refresh goes back to page 1 and refetches. Otherwise only the page number increases,
        // and the model's next page is drawn from memory.
        if (isRefresh) {
            getModel().setPage(1);
            fetchInterests();
        } else {
            getModel().setPage(getModel().getPage() + 1);
            refreshInterestView();
        }
    }

    @Override
    public void selectInterest(boolean isSelect, InterestItem interestItem) {
        if (isSelect) {
            // PAGE_SIZE doubles as the selection cap, so a selection past it is refused with a
            // toast and leaves the button unchanged. Deselecting is never capped.
            if (getModel().getSelectedInterests().size() >= InterestSelection.PAGE_SIZE) {
                ToastHelper.show(ResourceHelper
                        .getFormattedString(R.string.select_interest_limit, InterestSelection.PAGE_SIZE));
                return;
            }
            getModel().select(interestItem);
        } else {
            getModel().deselect(interestItem);
        }

        getView().setStartButtonState(getModel().getSelectedInterests().size() >= 3);
    }

    @Override
    public void selectGender(int gender) {
        getModel().setPage(1);
        // The gender goes into the model's totalCount, which fetchInterests passes to
        // getInterestList, so it must be set before the fetch. It is also stored under
        // EXTRA_USER_GENDER.
        getModel().setTotalCount(gender);
        getView().setStartButtonState(false);
        getModel().clearSelected();
        fetchInterests();
        SharedPrefs.putInt2(Constants.EXTRA_USER_GENDER, gender);
    }
}
