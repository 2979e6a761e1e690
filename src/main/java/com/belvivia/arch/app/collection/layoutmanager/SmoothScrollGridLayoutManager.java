/*
 * Grid layout manager that swallows IndexOutOfBoundsException during layout. Its smooth scroll
 * moves the target item until its start edge meets the list's start edge. Each
 * smoothScrollToPosition call builds a new TargetScroller aimed at the given position and starts
 * it. The scroller's calculateDtToFit ignores snapPreference and both end edges, so the target is
 * start-aligned even when the item already fits on screen.
 */
package com.belvivia.arch.app.collection.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.elvishew.xlog.XLog;

/**
 * GridLayoutManager容错性 ~~~
 */

public class SmoothScrollGridLayoutManager extends GridLayoutManager {

    public SmoothScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * An IndexOutOfBoundsException during layout is caught, printed and passed to XLog.e instead of
     * propagating, so that layout pass ends early.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            XLog.e(e);
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        final TargetScroller scroll = new TargetScroller(recyclerView.getContext());
        scroll.setTargetPosition(position);
        startSmoothScroll(scroll);
    }

    private class TargetScroller extends LinearSmoothScroller {

        TargetScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int
                snapPreference) {
            // Example: a view starting at 300 in a box starting at 0 gives -300, the offset that
            // brings the view's start to the box start.
            return boxStart - viewStart;
        }

    }


}
