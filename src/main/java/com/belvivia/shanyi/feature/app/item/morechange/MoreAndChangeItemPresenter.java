/*
 * Drives the more and change buttons. If link contains "index_module_channel", the change button
 * is hidden, and tapping more posts a StringValue holding the link on the event bus instead of
 * opening it. Otherwise more opens the link through the router. Change calls loadIndexList. On
 * success it stores the returned page and posts a TabEntry carrying the module id, the channel id
 * and the loaded IndexModule. The highlighted flag chooses which analytics event is logged for
 * each tap.
 */
package com.belvivia.shanyi.feature.app.item.morechange;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.event.StringValue;
import com.belvivia.shanyi.feature.app.event.TabEntry;
import com.belvivia.shanyi.feature.app.item.morechange.MoreAndChangeItemContract.ItemView;
import com.belvivia.shanyi.feature.app.item.morechange.MoreAndChangeItemContract.Presenter;
import com.belvivia.shanyi.feature.main.index.IndexModule;
import com.belvivia.shanyi.route.PageView;

public class MoreAndChangeItemPresenter extends
        ItemPresenter<ItemView, MoreAndChangeItem, PageView> implements Presenter {

    @Override
    protected void onNormalState() {
        // This substring test must stay the same as the one in onMoreClick. Otherwise a row could
        // hide change while more still routes, or the reverse.
        getView().setChangeHidden(
                getModel().getLink() != null && getModel().getLink().contains("index_module_channel"));
    }

    @Override
    public void onMoreClick() {
        // A null link skips this branch, and the null is then passed to openUrl.
        if (getModel().getLink() != null && getModel().getLink().contains("index_module_channel")) {
            EventBus2.post(new StringValue(getModel().getLink()));
        } else {
            getRouter().openUrl(getModel().getLink());
        }
        if (getModel().isHighlighted()) {
            Analytics.onEvent("action_litechannel_more");
        } else {
            // Non-highlighted taps on both buttons log the same event name. They differ only in
            // the type parameter: the view_more string resource here, a literal string for change.
            Analytics.onEventWithParam("aciton_home_recommend", "type", ResourceHelper.getStringOrEmpty(R.string.view_more));
        }
    }

    @Override
    public void onChangeClick() {
        AppServices.getAppService().loadIndexList(getModel().getChannelId(), getModel().getModuleId(),
                getModel().getKey(), getModel().getPage())
                .subscribe(new ErrorHandlingObserver<IndexModule>() {
                    @Override
                    public void onNext(IndexModule value) {
                        // Example: if the item holds page 3 and the response's getPage() returns
                        // 4, the next tap requests page 4.
                        getModel().setPage(value.getPage());
                        EventBus2
                                .post(new TabEntry(getModel().getModuleId(), getModel().getChannelId(), value));
                    }

                    @Override
                    protected void onApiError(CodedException exception) {

                    }
                });
        // This runs after subscribe returns, not inside onNext, so the tap is logged whatever the
        // request's outcome.
        if (getModel().isHighlighted()) {
            Analytics.onEvent("action_litechannel_change");
        } else {
            Analytics.onEventWithParam("aciton_home_recommend", "type", "换一换");
        }
    }
}
