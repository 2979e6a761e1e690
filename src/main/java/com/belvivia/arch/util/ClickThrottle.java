package com.belvivia.arch.util;

/**
 * 点击防抖工具 —— 连续快速点击只响应第一次。
 *
 * <pre>{@code
 * button.setOnClickListener(v -> {
 *     if (ClickThrottle.isRapidCall()) return;
 *     doSomething();
 * });
 * // 或自定义窗口
 * if (ClickThrottle.isRapidCallWithin(1000)) return;  // 1 秒内只允许一次
 * }</pre>
 *
 * <p>用 synchronized 保证多线程下状态一致。</p>
 */
public class ClickThrottle {

    private static long intervalMillis = 500;
    /**
     * One timestamp shared by both methods, so an accepted call anywhere in the app starts the
     * window for all callers.
     */
    private static long lastTime = 0L;

    /** 使用默认间隔（500ms）判断是否为快速重复调用。 */
    public static synchronized boolean isRapidCall() {
        return isRapidCallWithin(intervalMillis);
    }

    /** 使用指定间隔判断；返回 true 表示被视为快速重复。 */
    public static synchronized boolean isRapidCallWithin(long intervalMillis) {
        long current = System.currentTimeMillis();
        // Only accepted calls move lastTime, so rejected taps do not extend the window. With 500
        // ms, taps at 0, 300 and 600 ms let 0 and 600 through.
        if (current - lastTime < intervalMillis) {
            return true;
        }
        lastTime = current;
        return false;
    }
}
