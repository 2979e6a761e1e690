package com.belvivia.shanyi.feature.user.attention;

import com.belvivia.arch.app.collection.CollectionObserver;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.Api;
import com.belvivia.shanyi.feature.user.UserConfig;
import com.belvivia.shanyi.router.AppPresenterBase;

public class AttentionPresenter extends CollectionPresenter<AttentionContract.AttentionView, AttentionModel, AppPresenterBase> implements
        AttentionContract.Presenter {

    @Override
    protected void requestPage(int targetPage) {
        String userId = "";
        // Any exception while reading the arguments is swallowed, so the request still goes out
        // with the initial userId.
        try {
            userId = getArguments().getString(UserConfig.KEY_USER_ID);
        } catch (Exception e) {

        }

        Api.getUserApi().getAttentions(targetPage, userId)
                .subscribe(new CollectionObserver(this));
    }
}
