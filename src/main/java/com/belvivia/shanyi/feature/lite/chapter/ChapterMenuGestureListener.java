/*
 * Closes the chapter menu dialog on a downward swipe. The gravity and the top and bottom edges go
 * to the base swipe listener, and the fragment passes the top view's screen bounds as those edges.
 */
package com.belvivia.shanyi.feature.lite.chapter;

import com.belvivia.arch.widget.SwipeGestureListener;

/**
 * 章节列表触摸事件.
 */
class ChapterMenuGestureListener extends SwipeGestureListener {

    final ChapterMenuDialogFragment fragment;

    ChapterMenuGestureListener(ChapterMenuDialogFragment fragment, int gravity, int topEdge, int bottomEdge) {
        super(gravity, topEdge, bottomEdge);
        this.fragment = fragment;
    }

    @Override
    public boolean onSwipe(SwipeGestureListener.Direction event) {
        if (event == SwipeGestureListener.Direction.DOWN) {
            // A down swipe closes the dialog and returns true; every other direction returns false
            // and leaves the dialog open.
            fragment.close2();
            return true;
        }
        return false;
    }
}
