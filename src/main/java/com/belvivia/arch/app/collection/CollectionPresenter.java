/*
 * Drives a paged list on top of ContentPresenter. Subclasses implement loadPage, and the responses
 * return through a CollectionLoader that updates the model and calls back into showLoadMore,
 * renderContent and bindRenderer. onLoadMore increments the page only after its guards pass.
 * refresh and loadFirstPage2 reset the page to 1. The presenter also tracks one active
 * ItemPresenter, switched through switchItem, and forwards its own deactivation and
 * render-complete events to it. The two inner renderers redraw either the last row or the newly
 * appended range.
 */
package com.belvivia.arch.app.collection;

import com.belvivia.arch.core.Contracts;
import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;

import com.belvivia.arch.app.collection.more.MoreItemModel;
import com.belvivia.arch.app.content.ContentPresenter;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.core.Renderer;
import com.belvivia.arch.util.ListUtils;

/**
 * 列表样式，用于展示列表及根详情
 */
abstract public class CollectionPresenter<V extends CollectionContract.View2, M extends CollectionModel, R extends Contracts.Router>
        extends ContentPresenter<V, M, R> implements CollectionContract.Presenter {

    /**
     * 当前活跃的卡片
     */
    private ItemPresenter activeItem;

    /**
     * These are the renderers that showLoadMore and CollectionLoader later select by class through
     * bindRenderer.
     */
    public CollectionPresenter() {
        setRenderer(new LastItemScroller());
        setRenderer(new ItemCountUpdater());
    }

    @Override
    public void setToolbarBackgroundColor(@ColorInt int color) {
        getView().setToolbarBackgroundColor(color);
    }

    @Override
    protected void onDataLoad() {
        // This calls loadPage with 1 directly, without writing the page number into the model.
        loadPage(1);
    }

    /**
     * 加载指定页的数据。
     * <br/>覆写此方法以实现具体的加载逻辑。
     *
     * @param page 页码
     */
    protected void loadPage(int page) {

    }

    /**
     * 加载第一页数据
     */
    @Override
    final protected void loadFirstPage2() {
        // The page is reset before delegating, so a later onLoadMore counts on from page 1.
        getModel().setPage(1);
        super.loadFirstPage2();
    }

    @Override
    @CallSuper
    protected void renderContent() {
        // This replaces the view's items with the model's whole data list and redraws everything.
        // Subclasses must call super, as @CallSuper requires.
        getView().setItems(getModel().getData());
        getView().notifyDataSetChanged();
    }

    /**
     * Updates the footer's failed flag and message, then redraws the last row through
     * LastItemScroller.
     */
    void showLoadMore(boolean showIcon, String failedMessage) {
        MoreItemModel more = getModel().getMoreState();
        more.setFailed(showIcon);
        more.setFailedMessage(failedMessage);
        bindRenderer(LastItemScroller.class);
    }


    /**
     * 遍历所有符合条件的条目
     *
     * @param typeClass   条目的类型
     * @param itemVisitor 条目访问者
     * @param <T>         {@code typeClass} 的类型
     */
    public <T extends CollectionItem> void forEachItem(Class<T> typeClass, ItemVisitor<T> itemVisitor) {
        M model = getModel();
        // The size is re-read on every pass. Because getItem returns null on failure and
        // isInstance(null) is false, such positions are skipped.
        for (int i = 0; i < ListUtils.sizeOf(model.getData()); i++) {
            Object item = model.getItem(i);
            if (!typeClass.isInstance(item)) {
                continue;
            }
            // A visitor returning true stops the loop after the current item.
            if (itemVisitor.visit(i, (T) item)) {
                break;
            }
        }
    }

    /**
     * 列表是否包含指定类型的条目
     *
     * @param typeClass 条目的类型
     * @param <T>       {@code typeClass} 的类型
     * @return 如果包含，返回 true, 否则返回 false
     */
    public <T extends CollectionItem> boolean containsItem(Class<T> typeClass) {
        M model = getModel();
        for (int i = 0; i < ListUtils.sizeOf(model.getData()); i++) {
            Object item = model.getItem(i);
            if (typeClass.isInstance(item)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setToolbarVisibility(int visibility) {
        getView().setToolbarVisibility(visibility);
    }

    protected void setToolbarTitle(String title) {
        getView().setToolbarTitle(title);
    }

    /**
     * 屏幕内显示的列表的个数
     *
     * @param offset 顶部第一个列表项的位置
     * @param size   屏幕能容纳的列表项数
     */
    @Override
    public void onListScrolled(int offset, int size, int total) {
        // The offset is stored as itemCount and the size as totalCount; total is not used.
        getModel().setItemCount(offset);
        getModel().setTotalCount(size);
    }

    @Override
    public void switchItem(boolean self, ItemPresenter itemPresenter) {
        // With self set to true, only the currently active item can deactivate itself; with self
        // set to false, re-activating the active item does nothing.
        if (self && activeItem != itemPresenter) {
            return;
        }
        if (!self && activeItem == itemPresenter) {
            return;
        }

        // 先隐藏之前的
        if (activeItem != null) {
            activeItem.onDeactivated();
            activeItem = null;
        }
        // 后显示新的
        if (!self && itemPresenter != null) {
            // With self set to false and a null presenter, only the current item is deactivated.
            itemPresenter.onRenderComplete();
            activeItem = itemPresenter;
        }

    }

    @Override
    public void onVisibleRangeChanged(int offset, int size) {
        // This stores the same values as onListScrolled.
        getModel().setItemCount(offset);
        getModel().setTotalCount(size);
    }


    @Override
    public void onLoadMore() {
        // Three guards run first: load-more must be disabled, a request must be in flight, or no
        // more pages must remain for this method to return early.
        if (!getModel().getLoadMoreEnabled()) {
            return;
        }
        if (getModel().getLoadingMore()) {
            return;
        }

        if (!getModel().getMore()) {
            return;
        }
        // The load type is set before the request so that CollectionLoader takes its append branch
        // for this response.
        getModel().setLoadType(ContentState.TYPE_LOAD_MORE);
        getModel().setLoadingMore2(true);
        showLoadMore(true, "");
        // Example: on page 2 this requests page 3. If the request fails, CollectionLoader's
        // onApiError sets the page back to 2.
        int page = getModel().getPage() + 1;
        getModel().setPage(page);
        loadPage(page);
    }

    @Override
    public void onTopVisibility(boolean hide) {

    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onDeactivated() {
        // Runs the superclass work first, then passes the event to the active card, if there is
        // one.
        super.onDeactivated();
        if (activeItem != null) {
            activeItem.onDeactivated();
        }
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        if (activeItem != null) {
            activeItem.onRenderComplete();
        }
    }

    @Override
    public void onScrolledOffset(int position, int offsetX, int offsetY) {

    }

    @Override
    protected void onViewBound(boolean bound, boolean sizeChanged, boolean dataChanged) {
        // The span count is refreshed from the capacity before super runs, but only when the size
        // changed.
        if (sizeChanged) {
            getView().setSpanCount(getModel().getCapacity());
        }
        super.onViewBound(bound, sizeChanged, dataChanged);
    }

    @Override
    public void refresh() {
        getModel().setPage(1);
        // The page is reset first, so that a following onLoadMore requests page 2.
        super.refresh();
    }

    protected void onLoadFinish() {
    }

    /**
     * 滚动到最后一个列表项
     */
    private class LastItemScroller implements Renderer<CollectionContract.View2, CollectionModel> {

        @Override
        public void render(CollectionContract.View2 view, CollectionModel model) {
            // This renderer reads the outer presenter's model and view rather than its parameters.
            // With an empty list, the index passed is -1.
            if (!model.getLoadMoreEnabled()) {
                return;
            }
            int index = ListUtils.sizeOf(getModel().getData()) - 1;
            getView().refreshItem(index);
        }

    }

    /**
     * 更新条目数量
     */
    class ItemCountUpdater implements Renderer<CollectionContract.View2, CollectionModel> {

        @Override
        public void render(CollectionContract.View2 view, CollectionModel model) {
            // The current data size and the number of items added by the last load-more are passed
            // together, for example 31 and 11.
            getView().refreshItemRange(model.getData().size(), model.getLoadedCount());
        }
    }

}
