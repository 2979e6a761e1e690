// Stand-in (not the real library): replaces DiscreteScrollView's com.yarolegovich.discretescrollview.DSVOrientation, which is not served.
package com.yarolegovich.discretescrollview;

public enum DSVOrientation {
    /** Items in a row, swiped sideways. */
    HORIZONTAL
}
