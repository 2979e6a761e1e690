// Stand-in for android.support.v4.util.SparseArrayCompat of the old support library, which the served
// com.prolificinteractive:material-calendarview 1.4.3 AAR was built against (its day cache uses it);
// it is the androidx SparseArrayCompat under the old name.
package android.support.v4.util;

public class SparseArrayCompat<E> extends androidx.collection.SparseArrayCompat<E> {
}
