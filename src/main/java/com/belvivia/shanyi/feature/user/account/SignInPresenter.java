/*
 * Drives the sign-in screen in two steps. onDataLoad fetches the account detail into
 * SignInCollection, and only after that does loadPage fetch ranked records, which the collection
 * binds under its header. Two events reshape the list. RankRefreshEvent swaps the rank rows in
 * place for another rank id, and SignInEvent refetches the detail and rebuilds everything through
 * refresh. It also sets the toolbar color by top visibility, opens the rule and record pages, and
 * leaves for the sign-in route when no user is logged in.
 */
package com.belvivia.shanyi.feature.user.account;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.collection.more.MoreItemModel;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.route.UrlBuilder;
import com.belvivia.shanyi.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

public class SignInPresenter extends CollectionPresenter<SignInContract.View2, SignInCollection, PageView> implements
        SignInContract.Presenter {

    /**
     * The footer is hidden while load-more stays enabled on the same model.
     */
    public SignInPresenter() {
        getModel().setLoadMoreEnabled(true);
        getModel().setFooterVisible(false);
    }

    @Override
    protected void onDataLoad() {
        AppServices.getAccountService().getAccountDetail()
                .subscribe(new ErrorHandlingObserver<SignInInfo>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        // On failure the whole page shows the error, and no records are requested.
                        getView().showError(e.getMessage());
                    }

                    @Override
                    public void onNext(SignInInfo info) {
                        getModel().setInfo(info);
                        AccountManager.getInstance().getUserInfo().setCheckInAvailable(info.isAvailable());
                        // Info is stored before loadPage, which returns early while info is null.
                        loadPage(1);
                    }
                });
    }

    @Override
    public void showRule() {
        // The rule page is built from the current API host, so it follows whichever host
        // Environment2 returns at call time.
        String url = Environment2.getInstance().getApiHost() + "/html/checkin_introduce2.html";
        getRouter().openWebUrl(url, ResourceHelper.getStringOrEmpty(R.string.sign_in_rule_title));
    }

    @Override
    protected void loadPage(int page) {
        // Without info the header cannot be built, so no records are requested yet.
        if (getModel().getInfo() == null) {
            return;
        }
        // Requests the given page for the rank type currently stored in the model, and
        // CollectionLoader handles the result.
        AppServices.getAccountService().getAccountRecords(page, getModel().getRankType()).subscribe(
                new CollectionLoader<>(this));
    }

    @Override
    public void openSignInRecord() {
        // Records the event, then opens the sign-in records page.
        Analytics.trackEvent("signIn_record");
        getRouter().openSignInRecord();
    }

    @Override
    public void onTopVisibility(boolean visible) {
        super.onTopVisibility(visible);
        // Transparent while the top is visible, and the primary color once it is not.
        if (visible) {
            setToolbarBackgroundColor(ResourceHelper.getColor(R.color.transparent));
        } else {
            setToolbarBackgroundColor(ResourceHelper.getColor(R.color.primary));
        }
    }

    @Override
    protected void onViewBound(boolean removed, boolean resumed, boolean changed) {
        super.onViewBound(removed, resumed, changed);
        // Checked on every bind. A signed-out user is routed to the signIn URL and this screen
        // exits.
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().openUrl(new UrlBuilder("signIn").toString());
            getRouter().exit();
        }
    }

    public void onEvent(RankRefreshEvent event) {
        // Marks the model as having more and sets the load type to load-more before the rows are
        // edited.
        getModel().setMore(true);
        getModel().setLoadType(ContentState.TYPE_LOAD_MORE);
        // Collects the current rank rows in list order. Rows beyond the first 20 are removed at
        // once. With 45 rank rows, rows 20 through 44 leave the data, though rankItems still holds
        // them.
        List<CollectionItem> rankItems = new ArrayList<>();
        for (CollectionItem item : getModel().getData()) {
            if (item instanceof com.belvivia.shanyi.feature.user.account.rank.SignInRankItem) {
                rankItems.add(item);
            }
        }
        if (rankItems.size() > 20) {
            for (int i = 20; i < rankItems.size(); i++) {
                getModel().getData().remove(rankItems.get(i));
            }
        }
        AppServices.getAccountService().getAccountRecords(1, event.getRankId()).subscribe(new ErrorHandlingObserver<PagedList<SignInRankItem>>() {
            @Override
            protected void onApiError(CodedException e) {
                ToastHelper.showMessage(e.getMessage());
            }

            @Override
            public void onNext(PagedList<SignInRankItem> rankItemPagedList) {
                List<SignInRankItem> list = rankItemPagedList.getList();
                // Drops old rank rows beyond the new list length. With 25 old rows and 12 new
                // entries, rows 12 through 24 are removed. Rows already removed above have no
                // effect.
                if (rankItems.size() > list.size()) {
                    for (int i = list.size(); i < rankItems.size(); i++) {
                        getModel().getData().remove(rankItems.get(i));
                    }
                }
                // 前四项为签到信息、日历、分隔和排行信息
                for (int j = 0; j < list.size(); j++) {
                    // For entry j the slot is index j+4. An existing rank row is updated in place.
                    // A load-more item there is removed and a new row is appended. A missing slot
                    // gets an appended row. Worked example: with 4 header items, 20 rank rows and
                    // a more item, 30 entries update 20 rows, replace the more item at index 24,
                    // then append the remaining 9.
                    if (getModel().getData().size() > j + 4) {
                        if (getModel().getData().get(j + 4) instanceof com.belvivia.shanyi.feature.user.account.rank.SignInRankItem) {
                            ((com.belvivia.shanyi.feature.user.account.rank.SignInRankItem) getModel().getData().get(j + 4)).setInfo(list.get(j));
                        } else if (getModel().getData().get(j + 4) instanceof MoreItemModel) {
                            getModel().getData().remove(getModel().getData().get(j + 4));
                            getModel().getData().add(new com.belvivia.shanyi.feature.user.account.rank.SignInRankItem(list.get(j)));
                        }
                    } else {
                        getModel().getData().add(new com.belvivia.shanyi.feature.user.account.rank.SignInRankItem(list.get(j)));
                    }
                }
                // Resets to page 1 and stores the new rank id, so later loadPage calls use it.
                getModel().setPage(1);
                getModel().setRankType(event.getRankId());
                getView().notifyDataSetChanged();
            }
        });
    }

    public void onEvent(SignInEvent event) {
        // Fetches fresh detail and clears loaded so bindData rebuilds the four header items from
        // it, then refresh reloads the list. Errors only show a toast.
        AppServices.getAccountService().getAccountDetail()
                .subscribe(new ErrorHandlingObserver<SignInInfo>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        ToastHelper.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(SignInInfo info) {
                        getModel().setLoaded(false);
                        getModel().setInfo(info);
                        refresh();
                    }
                });
    }
}
