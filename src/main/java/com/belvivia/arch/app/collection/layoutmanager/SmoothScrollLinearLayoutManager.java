/*
 * Linear layout manager whose smooth scroll always aligns the target item's start edge with the
 * list's start edge, whatever snap preference is passed. Each smoothScrollToPosition call builds a
 * fresh TargetScroller for the given position and starts it.
 */
package com.belvivia.arch.app.collection.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {

    public SmoothScrollLinearLayoutManager(Context context) {
        super(context);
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
            // Example: view start 120 and box start 20 give -100, the offset that lands the view's
            // start on the box start.
            return boxStart - viewStart;
        }

    }
}
