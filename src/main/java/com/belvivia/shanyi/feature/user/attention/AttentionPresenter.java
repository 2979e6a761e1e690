/*
 * Loads the attention list for a user page by page and passes each response to a
 * CollectionObserver.
 */
package com.belvivia.shanyi.feature.user.attention;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.user.UserConfig;
import com.belvivia.shanyi.route.PageView;

public class AttentionPresenter extends CollectionPresenter<AttentionContract.AttentionView, AttentionModel, PageView> implements
        AttentionContract.Presenter {

    @Override
    protected void requestPage(int targetPage) {
        // Starts as an empty string so the request still has a value if reading the arguments
        // fails.
        String userId = "";
        // Any exception while reading the arguments is swallowed, and the request then goes out
        // with the empty user ID.
        try {
            userId = getArguments().getString(UserConfig.KEY_USER_ID);
        } catch (Exception e) {

        }

        AppServices.getAccountService().getAttentions(targetPage, userId)
                .subscribe(new CollectionObserver(this));
    }
}
