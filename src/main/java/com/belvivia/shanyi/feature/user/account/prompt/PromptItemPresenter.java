/*
 * Backs the sign-in reminder toggle item. load shows the model's stored state, and
 * setRemindEnabled logs an analytics event, stores the new state and notifies the account service.
 */
package com.belvivia.shanyi.feature.user.account.prompt;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;

public class PromptItemPresenter extends ItemPresenter<PromptItemContract.PromptItemView, PromptItemModel, PageView> implements
        PromptItemContract.Presenter {

    @Override
    protected void load() {
        getView().showRemindState(getModel().isRemindEnabled());
    }

    @Override
    public void setRemindEnabled(boolean remind) {
        Analytics.onEvent("signIn_remind", "param", remind ? "开":"关");
        getModel().setRemindEnabled(remind);
        // The service receives 1 for on and 0 for off. Its result is ignored, so a failed call
        // leaves the model already changed.
        AppServices.getAccountService().getStringByPosition(remind?1:0).subscribe();
    }
}
