package com.belvivia.shanyi.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 统计入口：页面进出与点击事件。
 * <p>
 * The outside analytics service is a stand-in here: every event is written to the log (tag
 * "Analytics") and kept in a short in-memory list ({@link #getRecentEvents()}), so the app runs and a
 * run or test can see what was tracked. Nothing is sent anywhere. The older names that callers used
 * (EventTracker, EventLogger, StatLogger, …) are joined here; their callers use trackEvent, and the
 * other forms below are the ones the app's code calls on Analytics itself.
 */
public final class Analytics {

    private static final String TAG = "Analytics";

    /** 保留的最近事件数 */
    private static final int MAX_RECENT = 200;

    private static final LinkedList<TrackEvent> RECENT = new LinkedList<>();

    private static volatile boolean initialized;

    private static volatile String currentPage;

    private Analytics() {
    }

    /**
     * Called once from Shanyi.onCreate. Tracking works before it too; it only marks the start.
     */
    public static void initAnalytics() {
        initialized = true;
        Log.d(TAG, "init");
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** 页面开始（可见） */
    public static void startPage(String pageName) {
        currentPage = pageName;
        Log.d(TAG, "page start: " + pageName);
    }

    /** 页面结束（不可见） */
    public static void endPage(String pageName) {
        if (pageName != null && pageName.equals(currentPage)) {
            currentPage = null;
        }
        Log.d(TAG, "page end: " + pageName);
    }

    /** The page started last and not ended yet, or null. */
    public static String getCurrentPage() {
        return currentPage;
    }

    // ---- 事件 ----

    /** 事件，只有名称 */
    public static void trackEvent(String name) {
        record(TrackEvent.withName(name));
    }

    /** 事件，带一个参数 key=value */
    public static void trackEvent(String name, String key, String value) {
        record(TrackEvent.create(name, key, value));
    }

    public static void trackEvent(TrackEvent event) {
        record(event);
    }

    public static void trackEventObject(TrackEvent event) {
        record(event);
    }

    public static void trackEventWithValue(String name, String key, String value) {
        trackEvent(name, key, value);
    }

    public static void trackEventWithParam(String name, String key, String value) {
        trackEvent(name, key, value);
    }

    public static void onEvent(String name) {
        trackEvent(name);
    }

    public static void onEvent(String name, String key, String value) {
        trackEvent(name, key, value);
    }

    public static void onEventWithParam(String name, String key, String value) {
        trackEvent(name, key, value);
    }

    public static void track(String name) {
        trackEvent(name);
    }

    public static void track(String name, String key, String value) {
        trackEvent(name, key, value);
    }

    public static void track(TrackEvent event) {
        record(event);
    }

    /** 列表项点击，事件名为该项的 id */
    public static void trackItem(Object id) {
        trackEvent(String.valueOf(id));
    }

    /**
     * Events tracked so far (at most the last 200), oldest first.
     */
    public static List<TrackEvent> getRecentEvents() {
        synchronized (RECENT) {
            return Collections.unmodifiableList(new ArrayList<>(RECENT));
        }
    }

    private static void record(TrackEvent event) {
        // A null event or name is dropped, so callers may pass what a model did not fill.
        if (event == null || event.getName() == null || event.getName().isEmpty()) {
            return;
        }
        synchronized (RECENT) {
            RECENT.addLast(event);
            while (RECENT.size() > MAX_RECENT) {
                RECENT.removeFirst();
            }
        }
        if (event.hasValue()) {
            Log.d(TAG, event.getName() + " " + event.getValue() + "=" + event.getExtra());
        } else {
            Log.d(TAG, event.getName());
        }
    }
}
