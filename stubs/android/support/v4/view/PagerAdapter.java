// Stand-in for android.support.v4.view.PagerAdapter of the old support library, which the served
// com.prolificinteractive:material-calendarview 1.4.3 AAR was built against (its CalendarPagerAdapter
// extends it); it is the androidx PagerAdapter under the old name.
package android.support.v4.view;

public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}
