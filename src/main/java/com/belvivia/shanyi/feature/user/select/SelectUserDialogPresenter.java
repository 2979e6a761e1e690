/*
 * Drives the picker list and the pick state kept in SelectUserModel. With an empty keyword it
 * loads the account-service page for the stored attention version, or an empty list when search is
 * disabled. With a keyword it loads a topic page and maps each TopicZanUser to a UserInfo. The
 * firstLoad flag, reset in onRender, skips the very first load when search is disabled and decides
 * whether the content view is forced. Single picks go straight to the view; multi picks collect in
 * the model until back.
 */
package com.belvivia.shanyi.feature.user.select;

import android.text.TextUtils;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.circle.topic.TopicZanUser;
import com.belvivia.shanyi.feature.user.attention.item.AttentionItem;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.route.PageView;

import java.util.ArrayList;

public class SelectUserDialogPresenter extends CollectionPresenter<SelectUserDialogContract.View2, SelectUserModel, PageView> implements SelectUserDialogContract.Presenter {

    /**
     * True from each onRender until the first render, refresh-state change or skipped load.
     */
    private boolean firstLoad = true;

    public SelectUserDialogPresenter() {
        // Starts with automatic first-page loading off; loadPage turns it on once it gets past the
        // first-load check.
        setAutoLoadFirst(false);
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        // Marks show only when the list holds history, that is, with an empty keyword and search
        // enabled.
        if (StringUtils2.isEmpty(getModel().getKeyword()) && getModel().isSearchEnabled()) {
            getView().showMarks();
        } else {
            getView().hideMarks();
        }
        firstLoad = false;
    }

    @Override
    protected void onRefreshStateChanged(boolean refresh) {
        super.onRefreshStateChanged(refresh);
        getView().hideMarks();
        // On the first refresh the content view is shown at once instead of waiting for data.
        if (firstLoad) {
            getView().showContent();
        }
        firstLoad = false;


    }

    @Override
    protected void loadPage(int page) {
        super.loadPage(page);
        //  搜索不可用且为第一次加载
        if (firstLoad && !getModel().isSearchEnabled()) {
            // The skipped load leaves the list as it is. Because firstLoad is now false, the next
            // loadPage fetches data.
            firstLoad = false;
            getView().hideMarks();
            return;
        }

        setAutoLoadFirst(true);
        if (StringUtils2.isEmpty(getModel().getKeyword())) {
            // The empty-state text is set before the request so it already matches if the result
            // comes back empty.
            getView().showEmptyMessage(false);
            if (getModel().isSearchEnabled()) { //  显示搜索历史
                AppServices.getAccountService().getPageByKey(getModel().getAttentionVersion())
                        .subscribe(new CollectionLoader<>(this));
            } else { //  不显示搜索历史，返回空列表
                // An empty PagedList goes through a CollectionLoader with no request, so the list
                // still takes its normal result path.
                new CollectionLoader<>(this).onNext(PagedList.<UserInfo>of(new ArrayList<>()));
            }
        } else {
            getView().showEmptyMessage(true);
            //搜索
            AppServices.getAccountService().getTopicPage(page, getModel().getKeyword(), false)
                    .map(result -> {
                        ArrayList<UserInfo> users = new ArrayList<>();
                        for (TopicZanUser topicUser : result.getList()) {
                            users.add(topicUser.toUser());
                        }
                        PagedList<UserInfo> pagedList = PagedList.of(users);
                        // The server total is copied onto the mapped list, because PagedList.of
                        // only receives the converted users.
                        pagedList.setTotal(result.getTotal());
                        return pagedList;
                    })
                    .subscribe(new CollectionLoader<>(this));
        }
    }


    @Override
    public void clearInput() {
        // When the keyword is already empty, nothing changes and no reload runs.
        if (StringUtils2.isEmpty(getModel().getKeyword())) {
            return;
        }
        getModel().setKeyword("");
        getView().showClearButton(false);
        loadFirstPage2();
    }

    @Override
    public void loadSelectedUsers() {
        // Back does nothing while the presenter is unbound.
        if (isUnbound()) {
            return;
        }
        getView().returnSelectedUsers(getModel().getSelectedUsers());
    }

    @Override
    public void selectUser(UserInfo user) {
        // 如果为官方账号但是不允许选择
        if (user.isVerified() && !getModel().isOfficialAllowed()) {
            ToastHelper.showStringResThrottled(R.string.official_no_add);
            return;
        }

        // 如果已存在
        if (getModel().isSelectedId(user.getUidAsInt())) {
            return;
        }

        //  多选或单选处理
        if (getModel().isMultiSelect()) {
            // addSelectedUser returns false when the limit is reached or the user is already in
            // the list, and then the rows are left unchanged.
            if (getModel().addSelectedUser(user)) {
                // 如果这个用户已经选中则更新attentionItem的状态
                forEachItem(AttentionItem.class, (i, item) -> {
                    if (item.getUser().getUid().equals(user.getUid())) {
                        item.setAdded(true);
                        getView().refreshItem(i);
                        return true;
                    }
                    return false;
                });
                getView().notifyDataSetChanged();
            }
        } else {
            // Single select hands the user to the view, which closes the picker with a one-element
            // result.
            if (!isUnbound()) {
                getView().onUserSelected(user);
            }
        }
    }

    @Override
    public void onKeywordChanged(String keyword) {
        // "  ab " and "ab" both trim to "ab", so the second is dropped as a repeat. An empty
        // trimmed value gets through only when it clears a non-empty keyword.
        String realKeyword = StringUtils2.trim(keyword);
        if (StringUtils2.isEmpty(realKeyword) && StringUtils2.isEmpty(getModel().getKeyword())) {
            return;
        }

        if (!StringUtils2.isEmpty(realKeyword)) {
            if (realKeyword.equals(getModel().getKeyword())) {
                return;
            }
        }

        getModel().setKeyword(realKeyword);
        getView().showClearButton(!TextUtils.isEmpty(realKeyword));
        loadFirstPage2();
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Each render starts from a first load and reads the launch arguments again before any
        // page is loaded.
        firstLoad = true;
        getModel().loadPreferences();
    }

    @Override
    public void saveSearchHistory() {
        String keyword = getModel().getKeyword();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        loadFirstPage2();
        // The history request runs on its own; any error is left to ErrorHandlingObserver and does
        // not affect the reload.
        AppServices.getGameService().addSearchHistory(keyword).subscribe(new ErrorHandlingObserver<>());
    }

}
