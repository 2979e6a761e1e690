/*
 * Base for list and grid screens: it shows CollectionItems in one RecyclerView through a
 * CollectionAdapter, whose view holder factories are registered with addProvider. Three providers
 * (empty, more and blank) are registered first. The constructor picks the collection layout,
 * initView finds the RecyclerView, and initData attaches the scroll listener, the router and the
 * adapter. Those steps must run before setSpanCount or the scroll and refresh methods. Insert,
 * remove and refresh calls only send adapter notifications; the item list itself arrives through
 * setItems. Scrolling is reported back to the presenter as visible ranges, reaching the top, and a
 * loadMore request at the bottom.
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
import com.belvivia.arch.app.content.Content2Fragment;

import java.util.List;

public abstract class Collection2Fragment<P extends CollectionContract.Presenter>
        extends
        Content2Fragment<P> implements CollectionContract.View2 {

    /**
     * Column counts above this produce a grid; 1 or less produces a vertical list.
     */
    private static final int DEFAULT_SPAN_COUNT = 1;

    private RecyclerView recyclerView;

    /**
     * Preset by initLayoutManager; when non-null, setSpanCount installs it instead of building one
     * from the column count.
     */
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Created during construction, so providers can be added in constructors before any view
     * exists.
     */
    private CollectionAdapter adapter = new CollectionAdapter(this);

    private boolean scrollCallbackEnabled;

    /**
     * When true, every scroll event also tells the presenter whether the list is at its top.
     */
    private boolean reportTop;

    /**
     * Subclass constructors run after this one and can change the layout id or add further
     * providers.
     */
    public Collection2Fragment() {
        getViewConfig().setLayoutId(R.layout.app_fragment_collection);
        addProvider(EmptyItemProvider.class);
        addProvider(MoreItemProvider.class);
        addProvider(BlankItemProvider.class);
    }

    @Override
    public void removeItemAt(int position) {
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void refreshItemRange(int position, int count) {
        adapter.notifyItemRangeChanged(position, count);
    }

    @Override
    public void initLayoutManager() {
        // Only stored, not applied. setSpanCount installs it when the RecyclerView has no layout
        // manager yet. Only the first call has effect.
        if (layoutManager == null) {
            LinearLayoutManager horLayoutManager = new LinearLayoutManager(getActivity());
            horLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            this.layoutManager = horLayoutManager;
        }
    }

    @Override
    public void scrollToPositionWithOffset(int position, int offset) {
        // Only LinearLayoutManager and its subclass GridLayoutManager support an offset jump; with
        // any other manager this does nothing.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            linearLayoutManager.scrollToPositionWithOffset(position, offset);
            return;
        }
    }

    @Override
    public void onScrollState(int newState) {

    }

    protected void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    @CallSuper
    @Override
    public void initView() {
        super.initView();
        // Methods that use recyclerView without a null check require initView to have run.
        recyclerView = findView(R.id.collection);
    }

    protected void addProvider(Class<? extends ViewHolderFactory> clazz) {
        adapter.addViewHolderFactory(clazz);
    }

    /**
     * 设置是否调用onScrollState()回调，默认不开启。
     */
    public void setScrollCallbackEnabled(boolean scrollCallbackEnabled) {
        this.scrollCallbackEnabled = scrollCallbackEnabled;
    }

    public void setReportTop(boolean reportTop) {
        this.reportTop = reportTop;
    }

    @Override
    public void removeItemRange(int position, int count) {
        adapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void insertItemRange(int position, int count) {
        adapter.notifyItemRangeInserted(position, count);
    }

    private RecyclerView.LayoutManager createLayoutManager(int columnCount) {
        // For example, 3 gives a 3-span grid, while 1 or 0 gives a vertical linear list.
        if (columnCount > DEFAULT_SPAN_COUNT) {
            // 当列数大于1的时候，为网格方式；否则都为纵向列表。
            SmoothScrollGridLayoutManager gridLayoutManager = new SmoothScrollGridLayoutManager(
                    getActivity(), columnCount);
            // Each item's span comes from the adapter, given the current span count, so single
            // items can cover more than one column.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return adapter.getSpanSize(position,
                            gridLayoutManager.getSpanCount());
                }
            });
            return gridLayoutManager;
        } else {
            // 纵向列表。
            return new SmoothScrollLinearLayoutManager(getActivity());
        }
    }

    @Override
    public void smoothScrollTo(int position) {
        // Negative positions, such as an indexOf miss of -1, are ignored, as is any call made
        // before initView.
        if (recyclerView != null && position >= 0) {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    public void insertItemAt(int position) {
        adapter.notifyItemInserted(position);
    }

    @Override
    public void refreshItem(int changedPos) {
        // Notifying the adapter while RecyclerView computes a layout throws IllegalStateException,
        // so in that state the change notification is not sent.
        if (recyclerView.isComputingLayout()) {
        } else {
            adapter.notifyItemChanged(changedPos);
        }
    }

    @Override
    public void setItems(List<CollectionItem> items) {
        adapter.setItems(items);
    }

    @Override
    public void notifyDataSetChanged() {
        // Before the RecyclerView is found, the adapter is notified directly. Afterwards, the
        // notification is skipped during layout computation for the same reason as in refreshItem.
        if (recyclerView != null) {
            if (recyclerView.isComputingLayout()) {
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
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
        adapter.onViewDestroyed();
    }

    @Override
    public void setSpanCount(int columnCount) {
        // The first call installs a manager: the one from initLayoutManager if present, otherwise
        // one built from columnCount. Later calls only change the span count of an existing grid.
        // For example, setSpanCount(1) followed by setSpanCount(3) keeps a single-column linear
        // list.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            if (this.layoutManager != null) {
                // 优先使用已设置的 LayoutManager。
                recyclerView.setLayoutManager(this.layoutManager);
                return;
            }
            recyclerView.setLayoutManager(createLayoutManager(columnCount));
        } else {
            if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).setSpanCount(columnCount);
            }
        }
    }

    @Override
    @CallSuper
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Runs after initView and onCreate, so recyclerView and the router are both available
        // here.
        recyclerView.addOnScrollListener(new ScrollListener());
        adapter.setRouter(getRouter());

        // 禁用 ItemView 改变动画。
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        simpleItemAnimator.setSupportsChangeAnimations(false);
        // The adapter is attached only after it has the router.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void scrollToPosition(int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // An offset of 0 places the item at the start edge instead of merely scrolling it into
            // view.
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
            return;
        }
    }

    /**
     * Registered once, in initData.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (scrollCallbackEnabled) {
                onScrollState(newState);
            }
            // The bottom check runs on both SETTLING and IDLE, so loadMore can fire twice
            // for one fling.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                return;
            }
            // Returns false once the list cannot move further down, which includes content shorter
            // than the view.
            if (Collection2Fragment.this.recyclerView.canScrollVertically(1)) {
                // 还未到底部。
                return;
            }
            getPresenter().loadMore();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager layoutManager = Collection2Fragment.this.recyclerView
                    .getLayoutManager();
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // Both positions are adapter positions, or RecyclerView.NO_POSITION (-1) when nothing
            // is visible; they are passed on unchanged.
            int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            getPresenter().onVisibleRangeChanged(firstItemPosition, lastItemPosition);
            if (reportTop) {
                // canScrollVertically(-1) is false when nothing lies above, so at the top the
                // presenter receives true.
                getPresenter().onTopVisibility(!recyclerView.canScrollVertically(-1));
            }
        }
    }

}
