/*
 * An event payload that pairs a count with a timestamp. The single-argument constructor leaves the
 * timestamp at zero.
 */
package com.belvivia.shanyi.feature.app.event;

public class TimedCount {

    private int count;
    private long timestamp;

    public TimedCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The timestamp is stored as given; its unit is set by the caller.
     */
    public TimedCount(int count, long timestamp) {
        this.count = count;
        this.timestamp = timestamp;
    }
}
