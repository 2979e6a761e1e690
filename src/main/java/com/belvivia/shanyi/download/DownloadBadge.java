/*
 * Holds one process-wide download badge made of a count, a status value and a timestamp. Changes
 * to count or status are announced by posting Event(14) on EventBus2 so that subscribers can
 * redraw. increment posts through the Android main-thread scheduler, while decrement, setCount and
 * setStatus post on the calling thread. hasPending is true when status plus count is positive.
 */
package com.belvivia.shanyi.download;

import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class DownloadBadge {

    /**
     * 单例对象的私有变量
     */
    private static volatile DownloadBadge instance = null;
    private int count;
    private int status;
    private long timestamp;

    /**
     * 单例构造函数
     */
    private DownloadBadge() {
    }

    /**
     * Double-checked locking: the volatile field lets threads that see a non-null instance skip
     * the lock, and the second null check inside the lock stops two racing threads from each
     * creating one.
     */
    public static DownloadBadge getInstance() {
        if (instance == null) {
            synchronized (DownloadBadge.class) {
                if (instance == null) {
                    instance = new DownloadBadge();
                }
            }
        }
        return instance;
    }

    public void increment() {
        count++;
        // Download tasks call this on a worker thread; the badge's subscribers update views.
        AndroidSchedulers.mainThread().scheduleDirect(() -> EventBus2.post(new Event(14)));
    }

    public int getCount() {
        return count;
    }


    public long getTimestamp() {
        return timestamp;
    }


    public int getStatus() {
        return status;
    }

    public boolean hasPending() {
        return getStatus() + getCount() > 0;
    }

    public void decrement() {
        count--;
        // Clamps at zero, so decrementing an empty badge leaves 0 but still posts the event.
        if (count < 0) {
            count = 0;
        }
        EventBus2.post(new Event(14));
    }

    /**
     * 更新下载角标
     */
    public void setCount(int count) {
        // The event is posted only when the value actually changes, so repeated refreshes with the
        // same size stay silent.
        if (this.count != count) {
            this.count = count;
            EventBus2.post(new Event(14));
        }
    }


    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setStatus(int status) {
        // Posts only when status crosses zero in either direction. For example, 0→3 posts and 3→0
        // posts, but 3→5 is just assigned by the last line with no event.
        if (this.status == 0 && status != 0) {
            this.status = status;
            EventBus2.post(new Event(14));
        }
        if (this.status != 0 && status == 0) {
            this.status = status;
            EventBus2.post(new Event(14));
        }
        this.status = status;
    }
}
