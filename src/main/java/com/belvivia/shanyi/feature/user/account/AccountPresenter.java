/*
 * Drives the account screen. It fetches account details, then the first page of ranking records
 * for the model's rank type, and keeps the item list in step with events. On start, a logged-out
 * user is sent to sign-in and the page exits. An AccountRefreshEvent reloads only the details. A
 * RankEvent rewrites the rank rows in place, taking list position 4 as the first rank row.
 * showSignInRule opens a web page built from the environment's base URL.
 */
package com.belvivia.shanyi.feature.user.account;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.collection.more.MoreItem;
import com.belvivia.arch.rx.RequestException;
import com.belvivia.arch.rx.SimpleObserver;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.app.PageResult;
import com.belvivia.shanyi.feature.user.account.rank.RankItem;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.route.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class AccountPresenter extends CollectionPresenter<AccountContract.AccountView, AccountModel, PageView> implements
        AccountContract.Presenter {

    /**
     * The constructor enables pull-to-refresh and turns off load-more, so the list only ever
     * fetches page 1 through the flows below.
     */
    public AccountPresenter() {
        getModel().setRefreshEnabled(true);
        getModel().setLoadMoreEnabled(false);
    }

    @Override
    protected void onStart(boolean create, boolean restoreState, boolean restoreInstance) {
        super.onStart(create, restoreState, restoreInstance);
        // This check runs after super.onStart. A logged-out user gets the signIn route opened and
        // the page exited, but the method still returns normally.
        if (!AccountManager.getInstance().isLogin()) {
            getRouter().openUrl(new UrlBuilder("signIn").toString());
            getRouter().exit();
        }
    }

    @Override
    protected void load() {
        // Details must arrive first, because requestPage does nothing while the model has no
        // account. For that reason page 1 is requested only from this success callback.
        AppServices.getAccountService().getAccountDetail().subscribe(new SimpleObserver() {
            @Override
            protected void onFailure(RequestException error) {
                getView().showError(error.getMessage());
            }

            @Override
            public void onNext(Object o) {
                // The emitted object is cast to AccountInfo, so any other type throws
                // ClassCastException here.
                onAccountLoaded((AccountInfo) o);
            }

            public void onAccountLoaded(AccountInfo data) {
                getModel().setAccount(data);
                requestPage(1);
            }
        });
    }

    @Override
    protected void requestPage(int targetPage) {
        // Until an account is stored, page requests are silently dropped and no observer is
        // notified.
        if (getModel().getAccount() != null) {
            AppServices.getAccountService().getAccountRecords(targetPage, getModel().getRankType())
                    .subscribe(new CollectionObserver(this));
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, the page gets a transparent header and a transparent status bar. When shown
        // again, it gets an opaque header and the primary colour.
        if (hidden) {
            getView().setTitleTransparent(true);
            setStatusBarColor(ResourceHelper.getColor(R.color.transparent_100));
        } else {
            getView().setTitleTransparent(false);
            setStatusBarColor(ResourceHelper.getColor(R.color.primary));
        }
    }


    /**
     * 账户信息刷新
     */
    public void onEvent(AccountRefreshEvent event) {
        // Only the account details are refetched; ranking records are not requested again. A
        // failure here shows a toast rather than the error view that load uses.
        AppServices.getAccountService().getAccountDetail().subscribe(new SimpleObserver() {
            @Override
            protected void onFailure(RequestException error) {
                ToastHelper.show(error.getMessage());

            }

            @Override
            public void onNext(Object o) {
                onAccountRefreshed((AccountInfo) o);
            }

            /**
             * 更新用户信息
             */
            public void onAccountRefreshed(AccountInfo data) {
                // The loading flag is cleared before the account is replaced, so refreshView
                // redraws with the new data and no loading state.
                getModel().setLoading(false);
                getModel().setAccount(data);
                refreshView();
            }
        });

    }

    /**
     * 切换排行榜类型，重新加载排行榜
     */
    public void onEvent(RankEvent event) {
        // The hasMore flag and load-more state are set before the request goes out, so they stay
        // changed even if the request fails.
        getModel().setHasMore(true);
        getModel().setLoadMoreState(3);
        //先筛出排行榜条目，超过20条的部分移除
        List<CollectionItem> rankItems = new ArrayList<>();
        for (CollectionItem item : getModel().getItems()) {
            if (item instanceof RankItem) {
                rankItems.add(item);
            }
        }
        // With 25 rank rows, snapshot entries 20 to 24 are removed from the model, leaving 20
        // rows, while rankItems still holds all 25.
        if (rankItems.size() > 20) {
            for (int i = 20; i < rankItems.size(); i++) {
                getModel().getItems().remove(rankItems.get(i));
            }
        }

        // Always fetches page 1 of the new rank type. The model's rank type and current page
        // change only on success, so a failure keeps the old type.
        AppServices.getAccountService().getAccountRecords(1, event.getRankType()).subscribe(new SimpleObserver() {
            @Override
            protected void onFailure(RequestException error) {
                ToastHelper.show(error.getMessage());
            }

            @Override
            public void onNext(Object o) {
                onRankLoaded((PageResult<RankData>) o);
            }

            public void onRankLoaded(PageResult<RankData> data) {
                List<RankData> rankData = data.getList();
                //如果rank的结果比之前的少，就删除排行榜中的之前的结果
                if (rankItems.size() > rankData.size()) {
                    for (int i = rankData.size(); i < rankItems.size(); i++) {
                        getModel().getItems().remove(rankItems.get(i));
                    }
                }
                for (int i = 0; i < rankData.size(); i++) {
                    // Result i maps to list position i + 4, so the first four items are never
                    // treated as rank rows. For example, result 0 lands at position 4.
                    int position = i + 4;
                    if (getModel().getItems().size() > position) {
                        // An existing RankItem is updated in place. A MoreItem is removed and a
                        // new RankItem is appended at the end, not at this position. Any other
                        // item type is left alone and that result is skipped.
                        if (getModel().getItems().get(position) instanceof RankItem) {
                            ((RankItem) getModel().getItems().get(position)).setData(rankData.get(i));
                        } else if (getModel().getItems().get(position) instanceof MoreItem) {
                            getModel().getItems().remove(getModel().getItems().get(position));
                            getModel().getItems().add(new RankItem(rankData.get(i)));
                        }
                    } else {
                        // When the list is shorter than the target position, the row is appended.
                        getModel().getItems().add(new RankItem(rankData.get(i)));
                    }
                }
                getModel().setCurrentPage(1);
                getModel().setRankType(event.getRankType());
                // Rows were changed in place, removed and appended, so the whole data set is
                // redrawn at once.
                getView().notifyDataSetChanged();
            }
        });
    }

    /**
     * 签到规则
     */
    @Override
    public void showSignInRule() {
        // A fixed page path is appended to the current environment's base URL, so the rule page
        // follows whichever environment is configured.
        String url = Environment2.getInstance().getBaseUrl() + "/html/checkin_introduce2.html";
        getRouter().openWebUrl(url, ResourceHelper.getString(R.string.sign_in_rule_title));
    }

}
