/*
 * Loads the invite-code info each time the view binds and pushes the code, copy-button status and
 * coin count to the view in that order. On an API error it shows the error message in the code
 * slot before the base handler runs. The two tap actions forward to the router, either copying
 * text or opening a fixed URL.
 */
package com.belvivia.shanyi.feature.user.code;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

public class GetCodePresenter extends PassivePresenter<GetCodeContract.GetCodeView,GetCodeContent, PageView> implements GetCodeContract.Presenter{

    /**
     * The subscription is not stored, so each call starts an independent request whose result
     * reaches whichever view getView() returns at that time.
     */
    private void loadCode() {
        AppServices.getAccountService().getBadgeInfo().subscribe(new ErrorHandlingObserver<CodeInfo>(){
            @Override
            protected void onApiError(CodedException e) {
                // The message is passed with true, so the view does not gray the background for
                // errors.
                getView().showCode(e.getMessage(),true);
                super.onApiError(e);
            }

            @Override
            public void onNext(CodeInfo codeInfo) {
                getView().showCode(codeInfo.getCode(), false);
                getView().updateCopyButton(codeInfo.getStatus());
                getView().showCoin(codeInfo.getCoin());
            }

        });
    }

    @Override
    protected void onViewBound(boolean isFirstTime, boolean isRecovered, boolean isRestored) {
        super.onViewBound(isFirstTime, isRecovered, isRestored);
        // Runs on every bind, including recovered and restored ones, so the info is re-fetched
        // after each rebind.
        loadCode();
    }

    @Override
    public void copyCode(String code) {
        getRouter().copyText(code);
    }

    @Override
    public void openWebsite() {
        getRouter().openUrl("http://www.1zhe.com/apps.php");
    }
}
