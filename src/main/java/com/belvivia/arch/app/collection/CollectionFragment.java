/*
 * Shows a list of CollectionItem rows in a plain fragment, with one CollectionAdapter holding the
 * rows and the item types registered in the constructor. initView finds the RecyclerView, and
 * initData adds the scroll listener, passes the router and attaches the adapter. After that, View2
 * calls from the presenter become adapter notifications or layout manager scrolls. ScrollListener
 * reports visible ranges, can also report the top state, and asks for more data when scrolling
 * stops at the bottom. Methods that read recyclerView directly need initView to have run first.
 */
package com.belvivia.arch.app.collection;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.belvivia.arch.R;
import com.belvivia.arch.app.collection.blank.BlankItemProvider;
import com.belvivia.arch.app.collection.empty.EmptyItemProvider;
import com.belvivia.arch.app.collection.layoutmanager.SmoothScrollGridLayoutManager;
import com.belvivia.arch.app.collection.layoutmanager.SmoothScrollLinearLayoutManager;
import com.belvivia.arch.app.collection.more.MoreItemProvider;
import com.belvivia.arch.app.content.ContentFragment;

import java.util.List;

/**
 * 单一列表，泛型为presenter
 *
 */
public abstract class CollectionFragment<P extends CollectionContract.Presenter> extends
        ContentFragment<P> implements CollectionContract.View2 {

    /**
     * A span of 1 or less selects a linear list, and 2 or more selects a grid.
     */
    private static final int MIN_SPAN_COUNT = 1;

    /**
     * Built during field initialization, ahead of the constructor body that registers the built-in
     * item types on it.
     */
    private CollectionAdapter adapter = new CollectionAdapter(this);

    private RecyclerView recyclerView;

    /**
     * Stays null unless initLayoutManager stores the horizontal manager, which setSpanCount then
     * prefers over creating one.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Off by default; when set, each scroll also reports whether the list is at its top.
     */
    private boolean reportTop;

    /**
     * When set, every scroll state change, dragging included, is passed to onScrollState.
     */
    private boolean scrollNotify;

    /**
     * Subclass constructors run after this one, so item types they add follow the three built-in
     * providers.
     */
    public CollectionFragment() {
        getConfig().setLayoutId(R.layout.app_fragment_collection);
        addCollectionType(EmptyItemProvider.class);
        addCollectionType(MoreItemProvider.class);
        addCollectionType(BlankItemProvider.class);
    }

    /**
     * @param spanCount 表格的列数。
     * @return
     */
    private RecyclerView.LayoutManager createLayoutManager(int spanCount) {
        if (spanCount > MIN_SPAN_COUNT) {
            // The width of each position in columns comes from the adapter, using the grid's span
            // count at lookup time, so a later setSpanCount is respected.
            final SmoothScrollGridLayoutManager gridManager = new SmoothScrollGridLayoutManager
                    (getActivity(),
                            spanCount);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return adapter.getSpanSize(position, gridManager.getSpanCount());
                }
            });
            return gridManager;
        }
        return new SmoothScrollLinearLayoutManager(getActivity());
    }

    @Override
    public void setSpanCount(int span) {
        // A manager is chosen only once, when the list has none. After that, only a grid's column
        // count changes: setSpanCount(3) on a grid gives three columns, while a linear list
        // ignores the new span.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            if (this.layoutManager != null) {
                recyclerView.setLayoutManager(this.layoutManager);
            } else {
                recyclerView.setLayoutManager(createLayoutManager(span));
            }
        } else {
            if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).setSpanCount(span);
            }
        }
    }

    @Override
    public void scrollToPosition(int index) {
        // Jumps so that the item sits at the start edge with no offset. Managers that are not
        // LinearLayoutManager, or a missing manager, do nothing.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(index,
                    0);
        }
    }

    @Override
    @CallSuper
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        recyclerView.addOnScrollListener(new ScrollListener());
        adapter.setRouter(getRouter());
        // With change animations off, an item change rebinds its existing holder rather than
        // animating between two holders.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView
                .getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        // The adapter is attached last, so the first bind already has the router.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initLayoutManager() {
        // Repeat calls keep the first stored manager; it is used only when setSpanCount finds the
        // list without one.
        if (layoutManager == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            layoutManager = linearLayoutManager;
        }
    }

    @Override
    public void refreshItemRange(int positionStart, int itemCount) {
        adapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    @CallSuper
    public void initView() {
        super.initView();
        recyclerView = findView(R.id.collection);
    }

    @Override
    public void removeItemAt(int position) {
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void scrollToPositionWithOffset(int position, int offset) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        }
    }

    @Override
    public void insertItemRange(int position, int itemCount) {
        adapter.notifyItemRangeInserted(position, itemCount);
    }

    @Override
    public void smoothScrollTo(int index) {
        // Rejects negative positions and calls made before initView.
        if (recyclerView != null && index >= 0) {
            recyclerView.smoothScrollToPosition(index);
        }
    }

    @Override
    public void insertItemAt(int position) {
        adapter.notifyItemInserted(position);
    }

    @Override
    public void removeItemRange(int start, int itemCount) {
        adapter.notifyItemRangeRemoved(start, itemCount);
    }

    @Override
    public void notifyDataSetChanged() {
        if (recyclerView != null) {
            // 正在计算布局时不刷新
            // The refresh is skipped whenever a layout pass is running, scrolling or not.
            // Notifying during layout makes RecyclerView throw IllegalStateException.
            if (!recyclerView.isComputingLayout()) {
                adapter.notifyDataSetChanged();
            }
        } else {
            // With no RecyclerView yet, no layout pass can be running, so the adapter is notified
            // directly.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter outlives its view and is only released in onDestroy.
        adapter.onViewDestroyed();
    }

    protected void addItemDecoration(RecyclerView.ItemDecoration decor) {
        recyclerView.addItemDecoration(decor);
    }

    @Override
    public void refreshItem(int position) {
        // 正在计算布局时不刷新
        if (!recyclerView
                .isComputingLayout()) {
            adapter.notifyItemChanged(position);
        }
    }

    protected void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    /**
     * 添加 {@link CollectionItem} 的类型，以便构建额外的 {@link RecyclerView.ViewHolder}。
     *
     * @param factory
     */
    protected void addCollectionType(Class<? extends ViewHolderFactory> factory) {
        adapter.addViewHolderFactory(factory);
    }

    public void setScrollNotify(boolean scrollNotify) {
        this.scrollNotify = scrollNotify;
    }

    public void setReportTop(boolean reportTop) {
        this.reportTop = reportTop;
    }

    @Override
    public void setItems(List<CollectionItem> items) {
        adapter.setItems(items);
    }

    @Override
    public void onScrollState(int newState) {
        //do nothing
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Forwarded before the dragging check, so onScrollState sees every state, including
            // dragging.
            if (scrollNotify) {
                CollectionFragment.this.onScrollState(newState);
            }
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                return;
            }

            // Stopping at the bottom, idle or settling, asks the presenter for more data, and each
            // later stop there asks again.
            if (!CollectionFragment.this.recyclerView.canScrollVertically(1)) {
                getPresenter().loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager layoutManager = CollectionFragment.this
                    .recyclerView.getLayoutManager();
            // Grid managers pass this check because they extend LinearLayoutManager.
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return;
            }

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisibleItemPosition = linearLayoutManager
                    .findFirstVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager
                    .findLastVisibleItemPosition();
            // Reported on every scroll callback.
            getPresenter().onVisibleRangeChanged(firstVisibleItemPosition, lastVisibleItemPosition);

            if (reportTop) {
                // True while the list cannot scroll upward, meaning its top is showing.
                getPresenter().onTopVisibility(!recyclerView.canScrollVertically(-1));
            }
        }
    }
}
