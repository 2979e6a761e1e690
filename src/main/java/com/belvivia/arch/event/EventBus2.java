package com.belvivia.arch.event;

import android.util.Log;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * 应用内的事件总线，转交给 greenrobot EventBus 的默认实例。
 * <p>
 * 订阅者用公开的 {@code onEvent(X)} 方法接收事件（表现者、页面）。
 */
public final class EventBus2 {

    private static final String TAG = "EventBus2";

    private EventBus2() {
    }

    private static EventBus bus() {
        return EventBus.getDefault();
    }

    /**
     * 注册订阅者；已注册的不再重复注册，没有 onEvent 方法的对象只记一条日志。
     */
    public static void register(Object subscriber) {
        register(subscriber, false);
    }

    /**
     * 注册订阅者。
     *
     * @param sticky 为 true 时注册后立即收到已保存的粘性事件
     */
    public static void register(Object subscriber, boolean sticky) {
        if (subscriber == null || bus().isRegistered(subscriber)) {
            return;
        }
        try {
            if (sticky) {
                bus().registerSticky(subscriber);
            } else {
                bus().register(subscriber);
            }
        } catch (EventBusException e) {
            Log.w(TAG, "register " + subscriber.getClass().getName() + ": " + e.getMessage());
        }
    }

    public static boolean isRegistered(Object subscriber) {
        return subscriber != null && bus().isRegistered(subscriber);
    }

    /**
     * 注销订阅者，未注册时什么也不做。
     */
    public static void unregister(Object subscriber) {
        if (subscriber != null && bus().isRegistered(subscriber)) {
            bus().unregister(subscriber);
        }
    }

    /**
     * 发送事件，交给所有当前注册的订阅者。
     */
    public static void post(Object event) {
        if (event != null) {
            bus().post(event);
        }
    }

    /**
     * 发送粘性事件：总线保存每种类型最后一个，之后粘性注册的订阅者也会收到。
     */
    public static void postSticky(Object event) {
        if (event != null) {
            bus().postSticky(event);
        }
    }

    public static <T> T getStickyEvent(Class<T> eventType) {
        return bus().getStickyEvent(eventType);
    }

    /**
     * 移除保存的粘性事件。
     */
    public static boolean removeStickyEvent(Object event) {
        return event != null && bus().removeStickyEvent(event);
    }

    public static <T> T removeStickyEvent(Class<T> eventType) {
        return bus().removeStickyEvent(eventType);
    }
}
