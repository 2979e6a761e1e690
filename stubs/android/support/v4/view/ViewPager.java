// Stand-in for android.support.v4.view.ViewPager of the old support library, which the served
// com.prolificinteractive:material-calendarview 1.4.3 AAR was built against (its BetterViewPager
// and CalendarPager extend it); it is the androidx ViewPager the app ships, taking the support types.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    @SuppressWarnings("deprecation")
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener);
    }

    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, transformer);
    }

    /** The support listener: the androidx one under the old name. */
    public interface OnPageChangeListener extends androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    }

    /** The support page transformer: the androidx one under the old name. */
    public interface PageTransformer extends androidx.viewpager.widget.ViewPager.PageTransformer {
    }
}
