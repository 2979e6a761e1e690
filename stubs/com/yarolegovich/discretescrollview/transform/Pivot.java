// Stand-in (not the real library): replaces DiscreteScrollView's transform.Pivot, which is not served.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/** The point of an item view that scaling keeps in place. */
public class Pivot {

    private final boolean xAxis;

    private Pivot(boolean xAxis) {
        this.xAxis = xAxis;
    }

    public void setOn(View view) {
        if (xAxis) {
            view.setPivotX(view.getWidth() * 0.5f);
        } else {
            view.setPivotY(view.getHeight() * 0.5f);
        }
    }

    public enum X {
        CENTER;

        public Pivot create() {
            return new Pivot(true);
        }
    }

    public enum Y {
        CENTER;

        public Pivot create() {
            return new Pivot(false);
        }
    }
}
