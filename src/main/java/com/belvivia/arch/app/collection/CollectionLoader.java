/*
 * Receives paged responses, turns each one into list items and routes them by the model's load
 * type. In onNext, the model's bindData builds the items. An empty result goes to handleResponse.
 * Otherwise the load-more footer is appended when enabled and the list goes to appendItems. First
 * loads and refreshes are forwarded to a ContentLoadObserver, while load-more results are appended
 * to the model's existing data and redrawn through the presenter's ItemCountUpdater. On errors,
 * onApiError either shows a no-network placeholder or, for load-more, rolls back the page number.
 * The flipped, offset and extent setters must be called before a response arrives to affect the
 * scroll that follows a non-load-more result.
 */
package com.belvivia.arch.app.collection;

import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.R;
import com.belvivia.arch.app.collection.empty.EmptyItemModel;
import com.belvivia.arch.app.content.ContentLoadObserver;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.app.content.handler.LoadResultHandler;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表加载
 *
 * @param <T> 响应数据
 */
public class CollectionLoader<T extends PageResult> extends ErrorHandlingObserver<T> {

    private ContentLoadObserver<List<CollectionItem>> contentLoader;

    private CollectionPresenter<? extends CollectionContract.View2, ? extends CollectionModel<T>, ? extends Contracts.Router> presenter;

    private CollectionModel<T> model;

    private int extent;

    private int offset;

    private boolean flipped;

    private boolean emptyOnError;

    /**
     * The model reference is read once here, so the loader keeps working on the model the
     * presenter held at construction.
     */
    public CollectionLoader(CollectionPresenter<? extends CollectionContract.View2, ? extends CollectionModel<T>, ? extends Contracts.Router> presenter) {
        this.contentLoader = new ContentLoadObserver<>(presenter);
        this.presenter = presenter;
        this.model = presenter.getModel();
    }

    /**
     * 显示无网络时的占位
     *
     * @param message 提示信息
     */
    private void showNetworkError(String message) {
        // The placeholder goes through appendItems, so on a first load or refresh it replaces the
        // content the same way real data would.
        List<CollectionItem> items = new ArrayList<>();
        // 占位的时候不显示加载更多
        model.setMore(false);
        // 网络不可用时的占位图
        EmptyItemModel empty = new EmptyItemModel();
        empty.setImageResLegacy(R.mipmap.app_img_no_network);
        empty.setMessage(message);
        empty.setLayoutId(R.layout.app_item_network_empty);
        items.add(empty);
        appendItems(items);
    }

    /**
     * Only reached when bindData produced no items.
     */
    private void handleResponse(List<CollectionItem> items) {
        // 响应已加载过且网络可用时重新请求
        if (model.getLoadType() == ContentState.TYPE_LOAD) {
            if (model.getResponse() != null && model.getResponse().getLoaded() && NetworkUtils.isNetworkAvailable()) {
                presenter.reloadAll();
            }
        }
        switch (model.getLoadType()) {
            case ContentState.TYPE_LOAD_MORE:
                // An empty load-more page ends paging: loadingMore is cleared so onLoadMore is
                // unblocked, but more is false, so onLoadMore returns early from now on.
                model.setLoadingMore2(false);
                model.setMore(false);
                presenter.showLoadMore(false, "");
                break;
            case ContentState.TYPE_REFRESH:
                // 显示空布局
                presenter.getModel().setData(items);
                presenter.renderContent();
                presenter.bindRenderer(LoadResultHandler.class);
                // 继续通知内容加载结果
            default:
                contentLoader.onNext(null);
                break;
        }
    }

    /**
     * Non-load-more results go to the content observer and may scroll; load-more results are
     * merged into the existing data list.
     */
    private void appendItems(List<CollectionItem> items) {
        if (model.getLoadType() != ContentState.TYPE_LOAD_MORE) {
            contentLoader.onNext(items);
            if (model.hasNextPage()) {
                // flipped selects between an immediate jump to offset with extent and a smooth
                // scroll to offset.
                if (flipped) {
                    presenter.getView().scrollToPositionWithOffset(offset, extent);
                } else {
                    presenter.getView().smoothScrollTo(offset);
                }
            }
            if (model.getResponse() != null && model.getLoadType() == ContentState.TYPE_LOAD
                    && model.isRefreshEnabled() && model.getResponse().getLoaded() && NetworkUtils.isNetworkAvailable()) {
                presenter.reloadAll();
            }
        } else {

            // This is an identity comparison against the footer instance. Removing the old footer
            // before addAll keeps at most one footer, because the new items may end with it again.
            // Example: 20 rows plus footer gives 21; removing gives 20; adding 10 rows plus footer
            // gives 31 with loadedCount 11.
            if (ListUtils.last(model.getData()) == model.getMoreState()) {
                model.clearItems();
            }
            model.getData().addAll(items);
            // 记录下新增的数量
            model.setLoadedCount(items.size());
            // 显示内容后，隐藏加载更多
            model.setLoadingMore2(false);

            // ItemCountUpdater then passes the new data size and loadedCount, 31 and 11 in the
            // example above, to refreshItemRange.
            presenter.bindRenderer(CollectionPresenter.ItemCountUpdater.class);
        }
    }


    public void showLoadMoreHint() {
        model.getMoreState().setFailedMessageRes(R.string.pull_up_to_load_more);
    }

    @Override
    public void onApiError(CodedException e) {
        // In emptyOnError mode, a failed first load or refresh shows the placeholder instead of
        // the content observer's error handling.
        if (model.getLoadType() != ContentState.TYPE_LOAD_MORE) {
            if (emptyOnError) {
                showNetworkError(e.getMessage());
            } else {
                contentLoader.onApiError(e);
            }
        } else {
            // 加载失败时回退页码
            model.setPage(model.getPage() - 1);
            model.setLoadingMore2(false);
            // The footer's message resource is set to 0 before showLoadMore passes it the
            // exception text.
            model.getMoreState().setFailedMessageRes(0);
            presenter.showLoadMore(true, e.getMessage());
        }
    }

    /**
     * setResponse runs before bindData so that fillBlankItems, if a subclass's bindData calls it,
     * pads this same items list.
     */
    @Override
    public void onNext(T response) {
        // 列表的条目集合
        List<CollectionItem> items = new ArrayList<>();
        // 成功后重置错误信息
        model.setError(0, "");
        // 保存响应
        model.setResponse(response, items);
        // 构建条目
        model.bindData(response, items);
        // 处理无数据
        if (model.isNull(items)) {
            handleResponse(items);
            return;
        }

        // 响应有更多
        model.setMore(response.getMore());
        // 加载更多条目显示在列表中
        if (model.getLoadMoreEnabled() && model.getFooterVisible()) {
            // The shared footer instance is added last, which is what the identity check in
            // appendItems relies on.
            items.add(model.getMoreState());
        }
        // 将数据显示到页面
        appendItems(items);
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public void setExtent(int extent) {
        this.extent = extent;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * 发生错误时是否显示无网络占位
     *
     * @param emptyOnError 发生错误时显示占位为 true, 否则为 false
     */
    public void setEmptyOnError(boolean emptyOnError) {
        this.emptyOnError = emptyOnError;
    }

}
