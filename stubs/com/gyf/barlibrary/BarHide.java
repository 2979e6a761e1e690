// Stand-in (not the real library): replaces ImmersionBar 2.x com.gyf.barlibrary.BarHide, which is not served.
package com.gyf.barlibrary;

/**
 * Which system bars {@link ImmersionBar#hideBar(BarHide)} hides.
 */
public enum BarHide {
    /** Hide status bar and navigation bar. */
    FLAG_HIDE_BAR,
    /** Hide only the navigation bar. */
    FLAG_HIDE_NAVIGATION_BAR,
    /** Show both bars again. */
    FLAG_SHOW_BAR
}
