/*
 * Routes events to two greenrobot EventBus instances: the default bus serves registered
 * subscribers, and a private bus serves subscribers that are attached but not registered.
 * register, unregister and attach move a subscriber so that it sits on at most one of the two
 * buses. Because of that, post can send to both buses without delivering any event twice. Sticky
 * events and shownOnly types reach only the default bus, and detach clears both memberships.
 */
package com.belvivia.arch.event;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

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

    /**
     * 附着而未注册的订阅者所在的总线：只转交普通事件（{@link #post(Object)}），不转交粘性事件。
     */
    private static final EventBus ATTACHED_BUS = EventBus.builder().logNoSubscriberMessages(false)
            .sendNoSubscriberEvent(false).build();

    /**
     * Holds the subscribers between attach and detach. unregister reads it to decide whether to
     * move a subscriber onto the attached bus.
     */
    private static final Set<Object> attached = Collections.synchronizedSet(new HashSet<>());

    /**
     * 只给已注册（显示着的）订阅者的普通事件类型，附着总线不转交，见 {@link #shownOnly(Class)}。
     */
    private static final Set<Class<?>> shownOnlyTypes = Collections.synchronizedSet(new HashSet<>());

    private static EventBus bus() {
        return EventBus.getDefault();
    }

    /**
     * 附着订阅者：从此时到 {@link #detach(Object)}，它未注册时（例如所在页面被另一页面盖住、列表项不是活动项）
     * 也收到普通事件；粘性事件只给已注册的订阅者。
     */
    public static void attach(Object subscriber) {
        // Attaching twice changes nothing because add returns false. A subscriber already
        // registered on the default bus stays only there.
        if (subscriber != null && attached.add(subscriber) && !bus().isRegistered(subscriber)) {
            subscribe(ATTACHED_BUS, subscriber, false);
        }
    }

    /**
     * 此类型的事件只交给已注册（显示着的）订阅者，不交给只附着的（被盖住的页面、隐藏的分页）：
     * 例如发给显示着的列表的命令。
     */
    public static void shownOnly(Class<?> eventType) {
        shownOnlyTypes.add(eventType);
    }

    /**
     * 解除附着并注销：订阅者不再收到任何事件。
     */
    public static void detach(Object subscriber) {
        // Removing the subscriber from the set first means the unregister call below will not put
        // it back on the attached bus.
        if (subscriber != null && attached.remove(subscriber) && ATTACHED_BUS.isRegistered(subscriber)) {
            ATTACHED_BUS.unregister(subscriber);
        }
        unregister(subscriber);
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
        subscribe(bus(), subscriber, sticky);
        // Leaving the attached bus after joining the default one keeps each event from arriving
        // twice.
        if (ATTACHED_BUS.isRegistered(subscriber)) {
            ATTACHED_BUS.unregister(subscriber);
        }
    }

    private static void subscribe(EventBus target, Object subscriber, boolean sticky) {
        try {
            if (sticky) {
                target.registerSticky(subscriber);
            } else {
                target.register(subscriber);
            }
        } catch (EventBusException e) {
            // greenrobot throws EventBusException for a class with no onEvent methods. The
            // exception is logged, and the subscriber stays off that bus.
            Log.w(TAG, "register " + subscriber.getClass().getName() + ": " + e.getMessage());
        }
    }

    public static boolean isRegistered(Object subscriber) {
        return subscriber != null && bus().isRegistered(subscriber);
    }

    /**
     * 注销订阅者，未注册时什么也不做；附着着的订阅者此后仍收到普通事件。
     */
    public static void unregister(Object subscriber) {
        if (subscriber != null && bus().isRegistered(subscriber)) {
            bus().unregister(subscriber);
            // Re-subscribing here is what keeps an attached page receiving events after it is
            // hidden. sticky is false, so saved sticky events are not replayed to it.
            if (attached.contains(subscriber)) {
                subscribe(ATTACHED_BUS, subscriber, false);
            }
        }
    }

    /**
     * 发送事件，交给所有当前注册的和附着着的订阅者（{@link #shownOnly(Class)} 的类型只交给注册的）。
     */
    public static void post(Object event) {
        if (event != null) {
            bus().post(event);
            // The check uses the exact class, so a subclass of a shownOnly type still reaches
            // attached subscribers.
            if (!shownOnlyTypes.contains(event.getClass())) {
                ATTACHED_BUS.post(event);
            }
        }
    }

    /**
     * 发送粘性事件：总线保存每种类型最后一个，之后粘性注册的订阅者也会收到；只附着而未注册的订阅者收不到。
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
