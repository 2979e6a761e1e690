/*
 * Dialog fragment view that shows loading, empty, error and content states through a
 * ContentLoadView and passes user actions to a ContentContract.Presenter. onAttach builds the load
 * view and styles it from the default LoadViewConfig, initView looks up the refresh layout and the
 * optional load container, and initData then wires the pull-to-refresh callbacks. Pull-to-refresh,
 * reload, load-more and login clicks each call one presenter method, while the presenter calls the
 * show and hide methods back. The load view is created in onAttach, so show and hide calls are
 * only valid after the dialog is attached.
 */
package com.belvivia.arch.app.content;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvivia.arch.R;
import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ToastHelper;

/**
 * <p>
 * 带内容加载状态的对话框。
 * </p>
 * 泛型 P 为具体的 {@link ContentContract.Presenter}。
 * @param <P>
 */
public abstract class ContentDialogFragment<P extends ContentContract.Presenter> extends PassiveDialogFragment<P>
        implements ContentContract.ContentView, ContentLoadListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnChildScrollUpCallback {

    /**
     * Set in initView; initRefreshLayout, setRefreshEnabled and setRefreshing all check it for
     * null before use.
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * 默认状态的记录
     */
    private LoadViewConfig defaultState;
    /**
     * 空状态的记录
     */
    private LoadViewConfig emptyState;

    /**
     * 加载时显示的 View 容器。
     */
    private View loadViewContainer;
    /**
     * 加载时显示的 View。
     */
    private ContentLoadView loadView;


    /**
     * 初始化 {@link #refreshLayout}
     */
    private void initRefreshLayout() {
        // Called from initData, so listeners are wired only if initView has already assigned the
        // refresh layout; otherwise pull-to-refresh stays unconnected.
        if (refreshLayout == null) {
            return;
        }
        // 设置颜色
        refreshLayout.setColorSchemeResources(R.color.primary);
        // 设置下拉刷新回调
        refreshLayout.setOnRefreshListener(this);
        // 设置子 View 是否能移动的回调
        refreshLayout.setOnChildScrollUpCallback(this);
    }

    /**
     * 显示加载中
     */
    @Override
    public void showLoading() {
        // getLoadTarget picks the view the load view works against: the container when the layout
        // has one, otherwise the dialog's root view.
        loadView.showLoading(getLoadTarget());
    }

    /**
     * 继续加载更多。
     */
    @Override
    public void onLoadMore() {
        getPresenter().loadMore();
    }

    /**
     * 显示错误
     */
    @Override
    public void showError(CharSequence error) {
        // The message is stored before showError so the error screen displays it.
        loadView.setErrorMessage(error);
        loadView.showError(getLoadTarget());
    }

    @CallSuper
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initRefreshLayout();
    }

    /**
     * 点击重新加载 。
     */
    @Override
    public void onReload() {
        // A reload click restarts from the first page; the presenter sets the first-load type and
        // may show the loading view.
        getPresenter().loadFirstPage();
    }

    /**
     * 显示 Toast 消息
     *
     * @param message
     */
    @Override
    public void showToast(String message) {
        ToastHelper.show(message);
    }

    /**
     * 设置是否支持下拉刷新。
     *
     * @param enabled
     */
    @Override
    public void setRefreshEnabled(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    /**
     * 初始化界面
     */
    @CallSuper
    @Override
    public void initView() {
        super.initView();
        // If the container lookup yields null, getLoadTarget falls back to the whole dialog view.
        refreshLayout = findView(R.id.refresh_layout);
        loadViewContainer = findView(R.id.load_view_container);
    }

    /**
     * 显示内容
     */
    @Override
    public void showContent() {
        loadView.showContent();
    }

    @Override
    public void showEmptyWithMessage(CharSequence message) {
        // A configured empty state takes priority over the default one; the passed message
        // replaces the config title while the config's message, icon and action are kept.
        LoadViewConfig state = emptyState != null ? emptyState : defaultState;
        if (state != null) {
            loadView.setEmptyContent(message, state.getMessage(), state.getIconRes(), state.getActionRes());
            // The login view appears only when the config asks for login and the presenter does
            // not hide the prompt; ContentPresenter returns false there, so the config alone
            // decides.
            loadView.setNeedLoginView(state.isNeedLogin() && !getPresenter().isLoginPromptHidden());
        }
        loadView.showEmpty(getLoadTarget());
    }

    /**
     * 显示空数据，采用默认提示
     */
    @Override
    public void showEmpty() {
        if (defaultState != null) {
            // Uses the config title, whereas showEmptyWithMessage puts the caller's text in that
            // slot.
            loadView.setEmptyContent(defaultState.getTitle(), defaultState.getMessage(), defaultState.getIconRes(), defaultState.getActionRes());
            loadView.setNeedLoginView(defaultState.isNeedLogin() && !getPresenter().isLoginPromptHidden());
        }
        loadView.showEmpty(getLoadTarget());
    }

    @Override
    public void onLoginClick2() {
        // The load view's login callback is mapped to the presenter's onLoginClick.
        getPresenter().onLoginClick();
    }

    /**
     * 隐藏加载
     */
    @Override
    public void hideLoading() {
        loadView.hideLoading(getLoadTarget());
    }

    /**
     * 获取默认状态，需在 {@code super.onAttach()} 之前完成设置
     */
    protected LoadViewConfig getDefaultState() {
        // Created on first use so a subclass can fill it in before onAttach reads it; because
        // onAttach calls this getter, defaultState is non-null from then on.
        if (defaultState == null) {
            defaultState = new LoadViewConfig();
        }
        return defaultState;
    }

    /**
     * 获取空状态
     *
     * @return emptyState
     */
    protected LoadViewConfig getEmptyState() {
        // onAttach never calls this, so emptyState stays null, and showEmptyWithMessage falls back
        // to the default config, until a subclass asks for it.
        if (emptyState == null) {
            emptyState = new LoadViewConfig();
        }
        return emptyState;
    }

    /**
     * 当显示加载界面时，隐藏的 {@link View}。
     */
    protected View getLoadTarget() {
        return loadViewContainer == null ? getView() : loadViewContainer;
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new load view is created on each attach, with the host activity as its context.
        loadView = new ContentLoadView(getActivity());
        // A background colour resource id of 0, the untouched default, means no background; any
        // other id adds 16dp top padding and the resolved colour.
        if (getDefaultState().getBackgroundColor() != 0) {
            loadView.setPadding(0, DimenUtils.dpToPx(16.0F), 0, 0);
            loadView.setBackgroundColor(ResourceHelper.getColor(getDefaultState().getBackgroundColor()));
        }
        // Reload, load-more and login clicks from the load view come back to this dialog.
        loadView.setContentLoadListener(this);
    }

    /**
     * 下拉刷新。
     */
    @Override
    public final void onRefresh() {
        // Final, so every pull gesture goes through the presenter's refresh, which marks the load
        // type as refresh before loading.
        getPresenter().refresh();
    }

    /**
     * 设置是否下拉刷新。
     */
    @Override
    public void setRefreshing(boolean isRefreshing) {
        // When the default config disables refreshing, both starting and stopping the spinner are
        // ignored.
        if (defaultState != null && !defaultState.isRefreshEnabled()) {
            // 当前页不支持刷新。
            return;
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(isRefreshing);
        }
    }

    @Override
    public void showFailure(String error, boolean needLogin) {
        // Unlike showError, this passes a login flag so the error screen can offer login.
        loadView.setFailure(error, needLogin);
        loadView.showError(getLoadTarget());
    }

    /**
     * Returning false tells SwipeRefreshLayout the child is always at its top, so a pull-down can
     * start a refresh whenever the layout is enabled.
     */
    @Override
    public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
        // 是否可滚动。
        return false;
    }

}
