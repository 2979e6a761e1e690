/*
 * Presenter base that turns load requests into model load types and renderer bindings for a
 * content view. The constructor registers each renderer once; loadFirstPage, refresh, reloadAll
 * and incoming events then bind one by class, and subclasses do the actual fetching in onDataLoad
 * and onLoadMore and redraw in renderContent. The model's needLoad flag defers the first load
 * until the page is shown: onViewBound chooses between loading now and waiting, onShown runs a
 * waiting load, and onEvent ignores events while one is still pending.
 */
package com.belvivia.arch.app.content;

import androidx.annotation.CallSuper;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.app.content.handler.ErrorMessageHandler;
import com.belvivia.arch.app.content.handler.HideLoadingHandler;
import com.belvivia.arch.app.content.handler.LoadResultHandler;
import com.belvivia.arch.app.content.handler.MessageHandler;
import com.belvivia.arch.app.content.handler.RefreshStateHandler;
import com.belvivia.arch.app.content.handler.ShowLoadingHandler;
import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.core.Renderer;

/**
 * <p>
 * 带内容加载状态的 Presenter。
 * <p>
 * 泛型 V 为声明的 {@link ContentContract.ContentView}。
 * 泛型 M 为声明的 {@link ContentState}。
 * 泛型 R 为声明的 {@link Contracts.Router}
 *
 * @param <V>
 * @param <M>
 * @param <R>
 */
public abstract class ContentPresenter<V extends ContentContract.ContentView, M extends ContentState, R extends Contracts.Router>
        extends PassivePresenter<V, M, R> implements ContentContract.Presenter {

    /**
     * 加载第一页时是否绑定加载中的渲染，默认值 true
     */
    private boolean autoLoadFirst;

    /**
     * One instance of each renderer is registered here; the bindRenderer calls below refer to them
     * by class.
     */
    public ContentPresenter() {
        setRenderer(new ShowLoadingHandler());
        setRenderer(new FailureCallback());
        setRenderer(new ErrorMessageHandler());
        setRenderer(new LoadResultHandler());
        setRenderer(new RefreshStateHandler());
        setRenderer(new MessageHandler());
        setRenderer(new HideLoadingHandler());
        // 重新加载的渲染。
        setRenderer(new ReloadAllCallback());
        // 重加载第一页的渲染
        setRenderer(new LoadFirstCallback());

        // While true, each first-page load binds the loading view before onDataLoad runs.
        autoLoadFirst = true;
    }


    @Override
    public void loadFirstPage() {
        loadFirstPage2();
    }

    /**
     * 当下拉刷新发生时，会调用此方法。默认调用 {@link #onDataLoad()} 方法。
     */
    protected void onRefreshData() {
        // Refresh reuses the first-load fetch by default; the load type, already set to refresh,
        // lets onDataLoad tell the two apart.
        onDataLoad();
    }

    /**
     * 当前刷新中，或是有错误信息。
     *
     * @return
     */
    protected boolean isRefreshOrHasError() {
        // hasErrorMessage is false for a null or empty message, so an empty string does not count
        // as an error.
        return getModel().getLoadType() == ContentState.TYPE_REFRESH || getModel().hasErrorMessage();
    }

    /**
     * 是否刷新中。
     *
     * @return
     */
    protected boolean isRefreshing() {
        return getModel().getLoadType() == ContentState.TYPE_REFRESH;
    }

    /**
     * 加载第一页数据时，或是需要重新加载时，调用此方法。
     */
    protected void loadFirstPage2() {
        // The load type is set before binding so renderers and onDataLoad see a first load even if
        // the previous request was a refresh.
        getModel().setLoadType(ContentState.TYPE_LOAD);
        if (autoLoadFirst) {
            bindRenderer(ShowLoadingHandler.class);
        }
        onDataLoad();
    }

    /**
     * 重加载页面内容。
     */
    public void reloadAll() {
        // Binds RefreshStateHandler, then refresh sets the refresh type, binds it again and starts
        // loading.
        bindRenderer(RefreshStateHandler.class);
        refresh();
    }

    /**
     * 加载第一页时是否绑定加载中的渲染，默认值 true 。
     */
    public void setAutoLoadFirst(boolean autoLoadFirst) {
        // With false, loadFirstPage2 fetches without binding the loading view.
        this.autoLoadFirst = autoLoadFirst;
    }

    /**
     * 刷新消息处理。
     *
     * @param event
     */
    public void onEvent(ContentMessage event) {
        // Events are ignored unless the model has opted in through setEventEnabled.
        if (!getModel().isEventEnabled()) {
            return;
        }
        // && binds tighter than ||, so an event is accepted when it names no class and has no code
        // set, or when its class name equals this presenter's runtime class name.
        if (!event.hasClassName() && !event.isCodeSet() || getClass().getName().equals(event.getClassName())) {
            // While a deferred first load is still pending the event is dropped, since onShown
            // will load anyway; otherwise a refresh event binds the reload-all path and any other
            // binds a first-page load.
            if (!getModel().isNeedLoad()) {
                bindRenderer(event.isRefresh() ? ReloadAllCallback.class : LoadFirstCallback.class);
            }
        }

    }

    /**
     * 页面显示时，如需要加载则加载第一页数据。
     */
    @Override
    protected void onShown() {
        // loadFirstPage2 runs before the flag is cleared, so onDataLoad still sees needLoad as
        // true during this call.
        if (getModel().isNeedLoad()) {
            loadFirstPage2();
            getModel().setNeedLoad(false);
        }
    }

    /**
     * 绑定 View 后，根据页面状态决定是否加载第一页数据。
     */
    @CallSuper
    @Override
    protected void onViewBound(boolean shown, boolean rebound, boolean needLoad) {
        super.onViewBound(shown, rebound, needLoad);
        if (rebound) {
            // A rebound view gets the model's pull-to-refresh switch again.
            getView().setRefreshEnabled(getModel().isRefreshEnabled());
        }
        // On a visible page, a rebound view with data is redrawn at once, and a pending first load
        // runs only when the caller's needLoad allows it, clearing the flag first.
        if (shown) {
            // 页面已显示。

            if (!getModel().isEmptyData() && rebound) {
                // 恢复后的处理
                renderContent();
            }
            if (needLoad && getModel().isNeedLoad()) {
                getModel().setNeedLoad(false);
                loadFirstPage2();
            }
            return;
        }
        // On a hidden page the flag records a deferred load: needLoad true loads now and stores
        // false, needLoad false stores true so onShown loads later.
        getModel().setNeedLoad(!needLoad);
        if (needLoad) {
            loadFirstPage2();
        }

    }

    @Override
    public boolean isLoginPromptHidden() {
        // Returning false leaves the login view to the config's needLogin flag alone.
        return false;
    }

    /**
     * 加载更多。
     */
    @Override
    public void loadMore() {
        // Calls the protected hook, which does nothing unless a subclass overrides it.
        onLoadMore();
    }

    @Override
    public void onLoginClick() {

    }

    /**
     * 刷新。当执行下拉刷新时，自动调用此方法。
     */
    @Override
    public void refresh() {
        // The type is set first so both the bound RefreshStateHandler and onDataLoad see a
        // refresh.
        getModel().setLoadType(ContentState.TYPE_REFRESH);
        bindRenderer(RefreshStateHandler.class);
        // 触发数据加载。
        onRefreshData();
    }

    /**
     * 重新绑定且已有数据时，或失败渲染时调用。
     */
    protected void renderContent() {
    }

    /**
     * 进行数据加载。
     */
    protected void onDataLoad() {
    }

    /**
     * 触发加载。
     */
    protected void onLoadMore() {
    }

    /**
     * @param isRefreshing 是否正在刷新
     */
    protected void onRefreshStateChanged(boolean isRefreshing) {
    }


    /**
     * 当接收到加载消息时，加载第一页数据。
     */
    private class LoadFirstCallback implements Renderer<ContentContract.ContentView, ContentState> {

        /**
         * Draws nothing and ignores its arguments; binding this renderer is a way to run
         * loadFirstPage2.
         */
        @Override
        public void render(ContentContract.ContentView view, ContentState state) {
            loadFirstPage2();
        }
    }

    /**
     * 重新加载所有数据。
     */
    private class ReloadAllCallback implements Renderer<ContentContract.ContentView, ContentState> {

        /**
         * Same pattern, used to run reloadAll when a refresh event arrives.
         */
        @Override
        public void render(ContentContract.ContentView view, ContentState state) {
            reloadAll();
        }
    }


    /**
     * Bound when data has arrived. Order: stop the refresh animation, show the content (remove
     * the load view), then let the subclass react through renderContent.
     */
    class FailureCallback implements Renderer<ContentContract.ContentView, ContentState> {


        /**
         * Only the view's methods and the subclass hook are used; the state argument is not read.
         */
        @Override
        public void render(ContentContract.ContentView contentView, ContentState contentState) {

            contentView.setRefreshing(false);
            contentView.showContent();
            renderContent();
        }
    }

}
