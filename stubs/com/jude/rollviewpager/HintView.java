// Stand-in (not the real library): replaces RollViewPager's com.jude.rollviewpager.HintView, which is not served.
package com.jude.rollviewpager;

/**
 * The page indicator of a {@link RollPagerView}; implementations are Views.
 */
public interface HintView {

    /** Builds the indicator for {@code length} pages; gravity 0 = left, 1 = centre, 2 = right. */
    void initView(int length, int gravity);

    /** Marks the given real page as current. */
    void setCurrent(int current);
}
