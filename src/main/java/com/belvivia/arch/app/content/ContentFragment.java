/*
 * Fragment view that renders loading, empty, error and content states with a ContentLoadView and
 * sends pull-to-refresh, reload, load-more and login actions to its ContentContract.Presenter.
 * onAttach creates the load view and applies the default config's background, initView finds the
 * refresh layout and optional load container, and initData connects the refresh callbacks. The
 * empty screens are filled from an empty or default LoadViewConfig, and showDefaultState copies
 * the default texts without switching state. Show and hide calls require the load view, which
 * exists only after onAttach.
 */
package com.belvivia.arch.app.content;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvivia.arch.R;
import com.belvivia.arch.app.PassiveFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ToastHelper;

/**
 * <p>
 * 带内容加载状态的 Fragment。
 * </p>
 * <p>
 * 泛型 P 为具体的 {@link ContentContract.Presenter}。
 */
public abstract class ContentFragment<P extends ContentContract.Presenter> extends PassiveFragment<P>
        implements ContentContract.ContentView, ContentLoadListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnChildScrollUpCallback {

    /**
     * 用来记录默认状态
     */
    private LoadViewConfig defaultState;
    /**
     * 用来记录空状态
     */
    private LoadViewConfig emptyState;

    /**
     * Null until onAttach creates it.
     */
    private ContentLoadView loadView;

    /**
     * Assigned in initView; each method using it checks for null first.
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * 加载时显示的 View 容器。
     */
    private View loadViewContainer;

    /**
     * 初始化 {@link #refreshLayout}
     */
    private void initRefreshLayout() {
        // Runs from initData; if initView has not yet set the refresh layout, no listener is
        // attached.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setColorSchemeResources(R.color.primary);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnChildScrollUpCallback(this);
    }

    /**
     * 显示加载中
     */
    @Override
    public void showLoading() {
        // The load view acts on getLoadTarget: the container if present, else the fragment's root
        // view.
        loadView.showLoading(getLoadTarget());
    }

    /**
     * 继续加载更多。
     */
    @Override
    public void onLoadMore() {
        getPresenter().loadMore();
    }

    @Override
    public void showError(CharSequence error) {
        // The text is stored first so the error screen shows it.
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
        // A reload click goes back to the first page through the presenter.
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
        refreshLayout = findView(R.id.refresh_layout);
        // When no container is found and this stays null, getLoadTarget uses getView instead.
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
        // The empty config wins when a subclass has requested it; the caller's message then takes
        // the title slot, with message, icon and action from the config.
        LoadViewConfig state = emptyState != null ? emptyState : defaultState;
        if (state != null) {
            loadView.setEmptyContent(message, state.getMessage(), state.getIconRes(), state.getActionRes());
            // Login view shown only if the config needs login and the presenter does not hide the
            // prompt.
            loadView.setNeedLoginView(state.isNeedLogin() && !getPresenter().isLoginPromptHidden());
        }
        // The empty screen is shown even without a config, with whatever content the load view
        // already holds.
        loadView.showEmpty(getLoadTarget());
    }

    /**
     * 显示空数据，采用默认提示
     */
    @Override
    public void showEmpty() {
        if (defaultState != null) {
            loadView.setEmptyContent(defaultState.getTitle(), defaultState.getMessage(), defaultState.getIconRes(), defaultState.getActionRes());
            loadView.setNeedLoginView(defaultState.isNeedLogin() && !getPresenter().isLoginPromptHidden());
        }
        // Here the config's own title is used instead of a caller's message.
        loadView.showEmpty(getLoadTarget());
    }

    /**
     * 获取默认状态，需在 {@code super.onAttach()} 之前完成设置
     */
    protected LoadViewConfig getDefaultState() {
        // Lazy creation lets subclasses configure it before onAttach; since onAttach calls this,
        // the field is non-null afterwards.
        if (defaultState == null) {
            defaultState = new LoadViewConfig();
        }
        return defaultState;
    }

    @Override
    public void onLoginClick2() {
        // Forwards the load view's login click to the presenter.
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
     * 获取空状态
     *
     * @return emptyState
     */
    protected LoadViewConfig getEmptyState() {
        // Not touched by onAttach, so until a subclass calls this, empty screens use the default
        // config.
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
        // Recreated on every attach using the host activity.
        loadView = new ContentLoadView(getActivity());
        // A colour id of 0 means none was set; otherwise 16dp top padding and the resolved colour
        // are applied.
        if (getDefaultState().getBackgroundColor() != 0) {
            loadView.setPadding(0, DimenUtils.dpToPx(16.0F), 0, 0);
            loadView.setBackgroundColor(ResourceHelper.getColor(getDefaultState().getBackgroundColor()));
        }
        // Routes the load view's callbacks back to this fragment.
        loadView.setContentLoadListener(this);
    }

    /**
     * 将默认状态的内容设置到加载 View 上
     */
    public void showDefaultState() {
        // Only fills the texts, icon and action; the visible state and the login view stay as they
        // are.
        if (defaultState != null) {
            loadView.setEmptyContent(defaultState.getTitle(), defaultState.getMessage(), defaultState.getIconRes(), defaultState.getActionRes());
        }
    }

    /**
     * 下拉刷新。
     */
    @Override
    public final void onRefresh() {
        // Final, so pulls always reach the presenter's refresh.
        getPresenter().refresh();
    }

    /**
     * 设置是否下拉刷新。
     */
    @Override
    public void setRefreshing(boolean isRefreshing) {
        // The config's refreshEnabled flag is not consulted here; only a missing refresh layout
        // stops the call.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(isRefreshing);
        }
    }

    /**
     * 显示错误
     */
    @Override
    public void showFailure(String error, boolean needLogin) {

        // The login flag lets the error screen offer a login action.
        loadView.setFailure(error, needLogin);

        loadView.showError(getLoadTarget());
    }

    /**
     * Always false, so SwipeRefreshLayout treats the child as scrolled to the top and any
     * pull-down may start a refresh.
     */
    @Override
    public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
        // 是否可滚动。
        return false;
    }
}
