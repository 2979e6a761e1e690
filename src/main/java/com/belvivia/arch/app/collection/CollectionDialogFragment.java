/*
 * Shows a list of CollectionItem rows inside a dialog fragment. The constructor registers the
 * built-in item types with one CollectionAdapter, initView finds the RecyclerView, and initData
 * wires a scroll listener, the router and the adapter. The presenter then drives the list through
 * the View2 methods, which mostly become adapter notify calls or layout manager scrolls.
 * ScrollListener reports back visible ranges, the top state and offsets, and requests loadMore
 * when the list cannot scroll further down. Methods that read recyclerView directly need initView
 * to have run first; the report flags and recycleOnPause stay off until their setters are called.
 */
package com.belvivia.arch.app.collection;

import android.os.Bundle;
import android.view.View;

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
import com.belvivia.arch.app.content.ContentDialogFragment;

import java.util.List;

/**
 * 单一列表，泛型为presenter
 *
 */
public abstract class CollectionDialogFragment<P extends CollectionContract.Presenter> extends
        ContentDialogFragment<P> implements CollectionContract.View2 {

    /**
     * Span counts at or below this give a vertical linear list and counts above it give a grid, so
     * span 1 yields SmoothScrollLinearLayoutManager and span 3 a three-column grid.
     */
    private static final int MIN_SPAN_COUNT = 1;

    /**
     * Created during field initialization, which runs before the constructor body, so the
     * addCollectionType calls there already have an adapter to register with. The same adapter
     * outlives view destruction and is only torn down in onDestroy.
     */
    private CollectionAdapter adapter = new CollectionAdapter(this);
    /**
     * When true, onPause and onResume are forwarded to the adapter; it is false by default.
     */
    private boolean recycleOnPause;

    protected RecyclerView recyclerView;

    /**
     * Preset manager stored by initLayoutManager; setSpanCount installs it instead of creating one
     * when the RecyclerView has none yet.
     */
    private RecyclerView.LayoutManager layoutManager;

    /**
     * These flags are read on every scroll callback; each enables one extra presenter report, and
     * all of them default to false.
     */
    private boolean reportVisibleRange;
    private boolean reportOffset;
    private boolean reportTop;

    /**
     * Subclass constructors run after this one, so any item types they add are registered after
     * the empty, more and blank providers.
     */
    public CollectionDialogFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_collection);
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
            // The lookup asks the adapter how many of the current columns each position spans. It
            // reads the live span count, so later setSpanCount changes take effect.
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
        // Only the first call creates or installs a manager; later calls only change a grid's
        // column count and leave a linear manager unchanged. Example: setSpanCount(2) with no
        // preset gives a two-column grid, and a later setSpanCount(4) widens it to four. If
        // initLayoutManager ran first, the horizontal list is installed and the 2 is ignored.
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
    @CallSuper
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        recyclerView.addOnScrollListener(new ScrollListener());
        adapter.setRouter(getRouter());
        // The cast expects the default animator. Turning off change animations lets
        // notifyItemChanged rebind a row in place instead of cross-fading between two holders.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView
                .getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        // The adapter is attached last, after the router is set, so the first
        // bind already has it.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initLayoutManager() {
        // Only stores the horizontal manager, which reaches the list when setSpanCount later finds
        // no manager attached. A second call keeps the first manager.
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
    public void scrollToPosition(int index) {
        scrollToPositionWithOffset(index, 0);
    }

    @Override
    public void scrollToPositionWithOffset(int position, int offset) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only LinearLayoutManager and its subclasses, which include the grid manager, can jump.
        // With any other manager, or none, this does nothing.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position,
                    offset);
        }
    }

    @Override
    public void insertItemRange(int position, int itemCount) {
        adapter.notifyItemRangeInserted(position, itemCount);
    }

    @Override
    public void smoothScrollTo(int index) {
        // Negative indexes such as -1 are dropped, and so is a call made before initView sets
        // recyclerView.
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
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // The adapter's onDestroy runs after the fragment's own teardown; onDestroyView below
        // follows the same order for the view.
        super.onDestroy();
        adapter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.onViewDestroyed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter hears about pause and resume only when recycleOnPause was set.
        if (recycleOnPause) {
            adapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recycleOnPause) {
            adapter.onResume();
        }
    }

    @Override
    public void refreshItem(int position) {
        // 正在计算布局时不刷新
        if (!recyclerView
                .isComputingLayout()) {
            adapter.notifyItemChanged(position);
        }
    }

    protected void addItemDecoration(RecyclerView.ItemDecoration decor) {
        recyclerView.addItemDecoration(decor);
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

    public void setRecycleOnPause(boolean recycleOnPause) {
        this.recycleOnPause = recycleOnPause;
    }

    public void setReportVisibleRange(boolean reportVisibleRange) {
        this.reportVisibleRange = reportVisibleRange;
    }

    public void setReportTop(boolean reportTop) {
        this.reportTop = reportTop;
    }

    public void setReportOffset(boolean reportOffset) {
        this.reportOffset = reportOffset;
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
            // Drags are ignored. Once the state is idle or settling and the list cannot scroll
            // further down, the presenter is asked to load more, and this repeats on each later
            // stop at the bottom.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                return;
            }

            if (!CollectionDialogFragment.this.recyclerView.canScrollVertically(1)) {
                getPresenter().loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager layoutManager = CollectionDialogFragment.this.recyclerView.getLayoutManager();
            // Grid managers extend LinearLayoutManager and pass this check; any other manager gets
            // no reports.
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return;
            }

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisibleItemPosition = linearLayoutManager
                    .findFirstVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            // Sent on every scroll callback, whatever the flags are.
            getPresenter().onVisibleRangeChanged(firstVisibleItemPosition,
                    lastVisibleItemPosition);

            if (reportTop) {
                // True means the list cannot scroll up any further, so it rests at the top.
                getPresenter().onTopVisibility(!recyclerView.canScrollVertically(-1));
            }

            if (reportVisibleRange) {
                //滚动时，视图回调
                getPresenter().onListScrolled(firstVisibleItemPosition,
                        lastVisibleItemPosition, dy);
            }

            if (reportOffset) {
                // Offsets are reported only while the view at position 0 is laid out. Example:
                // with the first visible position at 0, that view 300 px high and its top at -120,
                // the call is onScrolledOffset(0, 300, 120). Once position 0 leaves the screen,
                // nothing is sent.
                View view = linearLayoutManager.findViewByPosition(0);
                if (view == null) {
                    return;
                }

                getPresenter().onScrolledOffset(firstVisibleItemPosition,
                        view.getHeight(), Math.abs(view.getTop()));
            }
        }
    }
}
