/*
 * Loads each page of the fans list for the user named by the EXTRA_UID parameter and hands the
 * reply to a CollectionLoader. When no id was passed, it falls back to the signed-in user's id.
 */
package com.belvivia.shanyi.feature.user.attention.fans;

import android.text.TextUtils;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.route.PageView;

public class FansPresenter extends
        CollectionPresenter<FansContract.FansView, FansConverter, PageView> implements
        FansContract.Presenter {

    @Override
    protected void loadPage(int page) {
        String uid = getParameters().getString(Constants.EXTRA_UID);
        // An empty or absent id means the signed-in user's own fans. The numeric uid is turned
        // into a string for the request, and this lookup runs again on every page load.
        if (TextUtils.isEmpty(uid)) {
            uid = String.valueOf(AccountManager.getInstance().getUserInfo().getUid());
        }
        AppServices.getAccountService().getSearchPage(page, uid)
                .subscribe(new CollectionLoader<>(this));
    }
}
