// Stand-in (not the real library): replaces DiscreteScrollView's com.yarolegovich.discretescrollview.DiscreteScrollView,
// which is not served. A RecyclerView with a horizontal layout that centres the current item, snaps to
// whole items, can hold extra items laid out off screen, and tells listeners when the current item changes.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    private final SnapLayoutManager layoutManager;
    private final List<OnItemChangedListener<ViewHolder>> listeners = new ArrayList<>();
    private boolean slideOnFling = true;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutManager = new SnapLayoutManager();
        setLayoutManager(layoutManager);
        setHasFixedSize(false);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        // Any layout manager other than the built-in one is silently ignored in this stub, unlike
        // DiscreteScrollView, which throws an IllegalArgumentException.
        if (layout instanceof SnapLayoutManager) {
            super.setLayoutManager(layout);
        }
        // any other layout manager is refused: the view lays out its items itself
    }

    /**
     * The orientation argument is ignored in this stub, so the row always stays horizontal, unlike
     * DiscreteScrollView, which can also lay its items out vertically.
     */
    public void setOrientation(DSVOrientation orientation) {
        // only the horizontal layout exists
        layoutManager.requestLayout();
    }

    /** How many items beyond the visible ones are kept laid out on each side. */
    public void setOffscreenItems(int items) {
        layoutManager.offscreenItems = Math.max(0, items);
        layoutManager.requestLayout();
    }

    public void setOverScrollEnabled(boolean enabled) {
        setOverScrollMode(enabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    /** With false, a fling moves by one item only. */
    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        layoutManager.transformer = transformer;
        layoutManager.applyTransform();
    }

    @SuppressWarnings("unchecked")
    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        listeners.add((OnItemChangedListener<ViewHolder>) listener);
    }

    /** The adapter position of the centred item, or -1 when there is none. */
    public int getCurrentItem() {
        return layoutManager.getItemCount() == 0 ? NO_POSITION : layoutManager.current;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (slideOnFling) {
            return super.fling(velocityX, velocityY);
        }
        if (velocityX == 0 || layoutManager.getItemCount() == 0) {
            return false;
        }
        int target = layoutManager.current + (velocityX > 0 ? 1 : -1);
        target = Math.max(0, Math.min(layoutManager.getItemCount() - 1, target));
        smoothScrollBy(layoutManager.distanceTo(target), 0);
        return true;
    }

    private void notifyCurrentItemChanged(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        for (OnItemChangedListener<ViewHolder> listener : new ArrayList<>(listeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        /** Called when scrolling settles on a new current item. */
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    /** Lays items in a row with the current one centred; {@code scrolled} is the drag from it. */
    private class SnapLayoutManager extends LayoutManager {
        int current = 0;
        int scrolled = 0;
        int offscreenItems = 0;
        int itemWidth = 0;
        int lastNotified = NO_POSITION;
        DiscreteScrollItemTransformer transformer;

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public boolean isAutoMeasureEnabled() {
            return true;
        }

        @Override
        public void onLayoutChildren(Recycler recycler, State state) {
            int count = state.getItemCount();
            if (count == 0) {
                removeAndRecycleAllViews(recycler);
                current = 0;
                scrolled = 0;
                return;
            }
            if (current >= count) {
                current = count - 1;
                scrolled = 0;
            }
            if (current < 0) {
                current = 0;
            }
            fill(recycler);
        }

        @Override
        public boolean canScrollHorizontally() {
            return true;
        }

        @Override
        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
            if (getChildCount() == 0 || itemWidth == 0) {
                return 0;
            }
            int offset = current * itemWidth + scrolled;
            int max = (getItemCount() - 1) * itemWidth;
            int target = Math.max(0, Math.min(max, offset + dx));
            int consumed = target - offset;
            scrolled += consumed;
            while (scrolled > itemWidth / 2 && current < getItemCount() - 1) {
                current++;
                scrolled -= itemWidth;
            }
            while (scrolled < -itemWidth / 2 && current > 0) {
                current--;
                scrolled += itemWidth;
            }
            fill(recycler);
            return consumed;
        }

        @Override
        public void scrollToPosition(int position) {
            current = position;
            scrolled = 0;
            lastNotified = position;
            requestLayout();
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            if (itemWidth == 0) {
                scrollToPosition(position);
                return;
            }
            recyclerView.smoothScrollBy(distanceTo(position), 0);
        }

        /**
         * In this stub, listeners hear of a current item only when a scroll settles on a different
         * item, so the first item is never reported after the initial layout, unlike
         * DiscreteScrollView, which also reports the current item once its first layout is done.
         */
        @Override
        public void onScrollStateChanged(int state) {
            if (state != SCROLL_STATE_IDLE) {
                return;
            }
            if (scrolled != 0) {
                // settle on the nearest whole item
                smoothScrollBy(-scrolled, 0);
                return;
            }
            if (current != lastNotified) {
                lastNotified = current;
                notifyCurrentItemChanged(current);
            }
        }

        int distanceTo(int position) {
            return (position - current) * itemWidth - scrolled;
        }

        private void fill(Recycler recycler) {
            detachAndScrapAttachedViews(recycler);
            int count = getItemCount();
            if (count == 0) {
                return;
            }
            if (itemWidth == 0) {
                View probe = recycler.getViewForPosition(current);
                addView(probe);
                measureChildWithMargins(probe, 0, 0);
                itemWidth = Math.max(1, getDecoratedMeasuredWidth(probe));
                detachAndScrapView(probe, recycler);
            }
            int parentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int centerX = getPaddingLeft() + parentWidth / 2 - scrolled;
            int side = parentWidth / 2 / itemWidth + 1 + offscreenItems;
            int first = Math.max(0, current - side);
            int last = Math.min(count - 1, current + side);
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            for (int p = first; p <= last; p++) {
                View child = recycler.getViewForPosition(p);
                addView(child);
                measureChildWithMargins(child, 0, 0);
                int w = getDecoratedMeasuredWidth(child);
                int h = getDecoratedMeasuredHeight(child);
                int itemCenter = centerX + (p - current) * itemWidth;
                int left = itemCenter - w / 2;
                int top = getPaddingTop() + Math.max(0, (height - h) / 2);
                layoutDecoratedWithMargins(child, left, top, left + w, top + h);
            }
            List<ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
            for (ViewHolder holder : scrap) {
                removeAndRecycleView(holder.itemView, recycler);
            }
            applyTransform();
        }

        void applyTransform() {
            if (transformer == null || itemWidth == 0) {
                return;
            }
            float parentCenter = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
                float position = (childCenter - parentCenter) / itemWidth;
                transformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
            }
        }
    }
}
