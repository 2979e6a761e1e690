// Stand-in (not the real library): replaces lany192 com.github.lany192.decoration.GridDecoration, which is not served.
// Even gaps of spaceDp between the cells of a vertical grid; with setShowBorder(true) also around it.
package com.github.lany192.decoration;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int space;
    private final Paint paint;
    private boolean showBorder;

    /**
     * @param spanCount number of columns
     * @param spaceDp   gap between cells, in dp
     * @param color     colour of the gaps; 0 leaves them transparent
     */
    public GridDecoration(int spanCount, int spaceDp, int color) {
        this.spanCount = Math.max(1, spanCount);
        this.space = Math.round(spaceDp * Resources.getSystem().getDisplayMetrics().density);
        if (color != 0) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
        } else {
            paint = null;
        }
    }

    /** Also puts the gap along the outer edges of the grid. */
    public GridDecoration setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = position % spanCount;
        if (showBorder) {
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
            outRect.top = position < spanCount ? space : 0;
            outRect.bottom = space;
        } else {
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            outRect.top = position >= spanCount ? space : 0;
            outRect.bottom = 0;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, offsets);
            // paint the four strips between the decorated cell and the child
            c.drawRect(offsets.left, offsets.top, offsets.right, child.getTop(), paint);
            c.drawRect(offsets.left, child.getBottom(), offsets.right, offsets.bottom, paint);
            c.drawRect(offsets.left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), offsets.right, child.getBottom(), paint);
        }
    }
}
