/*
 * Connects a fragment's screen to a ContentContract presenter and keeps one ContentLoadView for
 * its loading, empty and error states. onAttach builds that load view, initView looks up the
 * optional refresh layout and load container, and initData wires pull-to-refresh. The presenter
 * calls the show and hide methods to switch the state on screen. User actions (pull, load more,
 * reload, login) go back to the presenter. The status and override configurations are created
 * lazily and decide the text, icon, action and login prompt on the empty screen.
 */
package com.belvivia.arch.app.content;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvivia.arch.R;
import com.belvivia.arch.app.Passive2Fragment;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ToastHelper;

/**
 * 通过 {@link ContentContract.Presenter} 控制页面加载状态，内容加载等基本内容功能。
 */
public abstract class Content2Fragment<P extends ContentContract.Presenter> extends Passive2Fragment<P>
        implements ContentContract.ContentView, ContentLoadListener, SwipeRefreshLayout.OnRefreshListener,
        SwipeRefreshLayout.OnChildScrollUpCallback {

    /**
     * 页面刷新容器。
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * 加载视图容器。
     */
    private View loadViewContainer;

    /**
     * 内容加载状态视图。
     */
    private ContentLoadView loadView;

    /**
     * 内容状态。
     */
    private LoadViewConfig status;

    /**
     * 用于覆盖{@link #status}
     */
    private LoadViewConfig overrideStatus;

    /**
     * The layout may have no refresh_layout view, in which case pull-to-refresh stays unset. This
     * runs from initData, after initView has looked the view up.
     */
    private void setupRefresh() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setColorSchemeResources(R.color.primary);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnChildScrollUpCallback(this);
    }

    @Override
    public final void onRefresh() {
        // Final, so subclasses cannot change it: every pull gesture always becomes a presenter
        // refresh.
        getPresenter().refresh();
    }

    @Override
    public void showToast(String message) {
        ToastHelper.show(message);
    }

    @Override
    public void onLoadMore() {
        getPresenter().loadMore();
    }

    @Override
    public void showLoading() {
        // This and the other show and hide methods use loadView without a null check, so they need
        // onAttach to have run first.
        loadView.showLoading(getLoadTarget());
    }

    @Override
    public void onReload() {
        getPresenter().loadFirstPage();
    }


    @Override
    public void setRefreshEnabled(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enable);
        }
    }

    protected LoadViewConfig getStatus() {
        if (status == null) {
            status = new LoadViewConfig();
        }
        return status;
    }

    /**
     * Created on first use. While the field is null, showEmptyWithMessage falls back to status.
     */
    protected LoadViewConfig getOverrideStatus() {
        if (overrideStatus == null) {
            overrideStatus = new LoadViewConfig();
        }
        return overrideStatus;
    }


    protected View getLoadTarget() {
        // Without a load_view_container in the layout, the state views cover the fragment's whole
        // root view instead.
        return loadViewContainer == null ? getView() : loadViewContainer;
    }

    /**
     * Only loads the status text, icon and action into the load view without showing anything. It
     * does nothing until getStatus has created the status.
     */
    public void applyStatus() {
        if (status != null) {
            loadView.setEmptyContent(status.getTitle(), status.getMessage(), status.getIconRes(),
                    status.getActionRes());
        }
    }

    @CallSuper
    @Override
    public void initView() {
        super.initView();

        // Both lookups may return null, so later code checks refreshLayout for null and
        // getLoadTarget falls back to the root view.
        refreshLayout = findView(R.id.refresh_layout);
        loadViewContainer = findView(R.id.load_view_container);
    }

    @Override
    public void onLoginClick2() {
        getPresenter().onLoginClick();
    }

    @Override
    public void setRefreshing(boolean show) {
        if(null != refreshLayout){
            refreshLayout.setRefreshing(show);
        }
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The load view is built here, before initView runs, so every show and hide method
        // depends on the fragment being attached. The background and the 16 dp top padding apply
        // only if a non-zero background color resource is set on the status before attach.
        loadView = new ContentLoadView(getActivity());
        if (getStatus().getBackgroundColor() != 0) {
            loadView.setPadding(0, DimenUtils.dp2px(16.0F), 0, 0);
            loadView.setBackgroundColor(ResourceHelper.getColor(getStatus().getBackgroundColor()));
        }
        loadView.setContentLoadListener(this);
    }

    public void showContentState() {

        if (status != null) {
            loadView.setEmptyContent(status.getTitle(), status.getMessage(), status.getIconRes(), status.getActionRes());
            // The login view appears only when the status asks for login and the presenter is not
            // hiding the login prompt.
            loadView.setNeedLoginView(status.isNeedLogin() && !getPresenter().isLoginPromptHidden());
        }
        loadView.showEmpty(getLoadTarget());
    }

    @Override
    public void hideLoading() {
        loadView.hideLoading(getLoadTarget());
    }

    @Override
    public void showEmptyWithMessage(CharSequence message) {
        // The override configuration wins once getOverrideStatus has created it. The passed
        // message takes the title slot, and the rest comes from the chosen configuration.
        LoadViewConfig currentStatus = overrideStatus != null ? overrideStatus : status;
        if (currentStatus != null) {
            loadView.setEmptyContent(message, currentStatus.getMessage(), currentStatus.getIconRes(), currentStatus.getActionRes());
            loadView.setNeedLoginView(currentStatus.isNeedLogin() && !getPresenter().isLoginPromptHidden());
        }
        loadView.showEmpty(getLoadTarget());
    }

    @Override
    public void showEmpty() {
        loadView.showEmpty(getLoadTarget());
    }

    @Override
    public void showError(CharSequence hint) {
        // showError and showFailure both end in the same error state; they differ only in what
        // they put into the load view first.
        loadView.setErrorMessage(hint);
        loadView.showError(getLoadTarget());
    }

    @Override
    public void showFailure(String message, boolean needLogin) {
        loadView.setFailure(message, needLogin);
        loadView.showError(getLoadTarget());
    }

    @CallSuper
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setupRefresh();
    }

    @Override
    public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
        // Always false, so the refresh layout treats the content as scrolled to the top and lets a
        // pull start from any scroll position.
        return false;
    }
}
